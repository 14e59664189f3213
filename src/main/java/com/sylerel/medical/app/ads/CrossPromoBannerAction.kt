/*
 * Wraps the cross-promo event creator in a callback that only invokes it.
 */
package com.sylerel.medical.app.ads

fun crossPromoBannerAction(createEventShowCrossPromo: () -> Unit): () -> Unit = {
    createEventShowCrossPromo()
}

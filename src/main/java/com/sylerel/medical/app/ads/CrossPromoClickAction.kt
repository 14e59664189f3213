/*
 * Returns a click callback that only invokes the supplied cross-promo event creator.
 */
package com.sylerel.medical.app.ads

fun crossPromoClickAction(createEventShowCrossPromo: () -> Unit): () -> Unit = {
    createEventShowCrossPromo()
}

/*
 * Mutable cross-promotion settings whose defaults allow a no-argument constructor; @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep

@Keep
data class CrossPromoSettings(
    var showTimeout: Long = 0,
    var backgroundColor: Int = 0,
    var textColor: Int = 0,
    var showLinksInDetailView:Boolean = true,
    var crossPromoBannerInterval:Int = 0
)

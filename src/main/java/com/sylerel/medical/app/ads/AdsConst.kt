/*
 * Three enums whose constant names serve as strings, so renaming a constant changes which JSON and
 * analytics values it matches.
 */
package com.sylerel.medical.app.ads

/**
 * Names of the ad networks, ad formats and cross-promo banner kinds. The names go into analytics
 * events, and AD_FORMAT / CROSS_BANNER_TYPE are read by name from the promo JSON.
 */
object AdsConst {
    enum class NETWORKS { ADMOB, APPODEAL, CROSS_PROMO }

    enum class AD_FORMAT { BANNER, INTERSTITIAL, REWARDED }

    enum class CROSS_BANNER_TYPE { GLIDE, LOTTIE, TEXT }
}

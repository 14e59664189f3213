/*
 * Delegates showing a banner to an existing banner helper's show call for the given activity.
 */
package com.sylerel.medical.app.ads

import android.app.Activity

import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper

suspend fun showCrossPromoBannerAdsNewBanner(
    banner: AdsBannerBaseHelper,
    activity: Activity,
) {

    banner.show(activity, "")
}

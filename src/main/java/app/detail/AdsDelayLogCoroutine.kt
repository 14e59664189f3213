package app.detail

import app.ads.AdErrorEvent
import app.ads.AdUtils

import com.sylerel.medical.app.ui.detailscreen.DetailActivity

fun logAdsDelay(activity: DetailActivity) {
    // Logs an ad event carrying the activity tag, marking onShowAds after its delay.
    AdUtils.getInstance().log(AdErrorEvent(activity.tag + "  - onShowAds  - after delay"))
}

/*
 * Logs an event to the app event bus, labelled with the activity's tag, marking the point after
 * the ad delay.
 */
package app.detail

import app.ads.DetailAdsEvent
import app.ads.AppEventBus

import com.sylerel.medical.app.ui.detailscreen.DetailActivity

fun logAdsDelay(activity: DetailActivity) {
    AppEventBus.getInstance().log(DetailAdsEvent(activity.tag + "  - onShowAds  - after delay"))
}

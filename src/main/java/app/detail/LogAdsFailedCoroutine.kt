/*
 * Posts a DetailAdsEvent to AppEventBus whose text Strings.concatTwo builds from the activity tag
 * and a fixed suffix.
 */
package app.detail

import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import app.util.Strings
import app.ads.DetailAdsEvent
import app.ads.AppEventBus

suspend fun logAdsFailedCoroutine(activity: DetailActivity) {
    AppEventBus.getInstance().post(DetailAdsEvent(Strings.concatTwo(activity.tag, "  - onShowAdsFailed  - after delay")))
}

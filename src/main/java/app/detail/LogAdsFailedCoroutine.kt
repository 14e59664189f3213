package app.detail

import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import app.util.Strings
import app.ads.AdErrorEvent
import app.ads.AdUtils

suspend fun logAdsFailedCoroutine(activity: DetailActivity) {
    // The event text joins activity.tag with the fixed after-delay suffix.
    AdUtils.getInstance().post(AdErrorEvent(Strings.concatTwo(activity.tag, "  - onShowAdsFailed  - after delay")))
}

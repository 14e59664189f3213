/*
 * Empties the ads frame and detaches the activity's ad banner from it, if any.
 */
package app.detail

import android.view.ViewGroup

import com.sylerel.medical.app.ui.detailscreen.DetailActivity

fun removeAdsFrame(adsFrame: ViewGroup, activity: DetailActivity) {
    adsFrame.removeAllViews()
    activity.adsBanner?.removeFromParent(adsFrame)
}

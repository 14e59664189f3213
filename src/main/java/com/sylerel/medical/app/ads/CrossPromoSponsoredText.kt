/*
 * Same as the banner variant, but it accepts any Activity and toggles the sponsored label from the
 * network manager.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.widget.TextView

import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

suspend fun setCrossPromoSponsoredTextVisibility(
    activity: Activity,
    networkManager: NetworkManagerBase,
) {
    // Requires a TextView with R.id.sponsoredText in the current layout.
    activity.findViewById<TextView>(R.id.sponsoredText).visibility =
        networkManager.getSponsoredTextVisible()
}

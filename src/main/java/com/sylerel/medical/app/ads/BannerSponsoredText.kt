/*
 * Sets the sponsored-text label's visibility to whatever the network manager reports, for an
 * AppCompatActivity host.
 */
package com.sylerel.medical.app.ads

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

suspend fun setBannerSponsoredTextVisibility(
    activity: AppCompatActivity,
    networkManager: NetworkManagerBase,
) {
    // The current layout must hold a TextView with R.id.sponsoredText, or this assignment fails on
    // a null view.
    activity.findViewById<TextView>(R.id.sponsoredText).visibility =
        networkManager.getSponsoredTextVisible()
}

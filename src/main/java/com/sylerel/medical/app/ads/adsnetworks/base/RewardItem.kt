/*
 * Pairs a reward amount with its type string, compared by value.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

data class RewardItem(
    val amount: Int,
    val type: String
)

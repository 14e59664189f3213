/*
 * Gson models of the remote ad rules. Each rule holds init data for the networks plus one
 * candidate list per ad format. Each candidate names a network class, its orderNum and its unit
 * parameters. @Keep stops code shrinking from renaming the fields, whose names must match the JSON
 * keys. is_disabled is the only mutable field, so a parsed rule also carries run-time state.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep

/**
 * One set of ad rules from the remote config "adsNetworksData": for one country (ISO3), or for
 * every other country when iSO3Country is null. Every property has a default, so Gson builds it
 * with the no-arg constructor and a key missing from the JSON keeps its default.
 */
@Keep
data class AdsNetworksRule(
    val iSO3Country: String? = null,
    val adsNetworkDataList: List<AdsNetworkData> = emptyList(),
    val adsNetworksInterstitial: List<AdsNetworkInterstitial> = emptyList(),
    val adsNetworksBanner: List<AdsNetworkBanner> = emptyList(),
    val adsNetworksRewarded: List<AdsNetworksRewarded> = emptyList()
)

/**
 * Init parameters of one network; params is the Appodeal app key and unused by the others.
 */
@Keep
data class AdsNetworkData(
    val classname: String = "",
    val orderNum: Int = 0,
    val params: String? = null
)

/**
 * The ad unit of one network rule (for Appodeal, the placement name).
 */
@Keep
data class AdsUnitParams(
    val unitId: String = ""
)

/**
 * is_disabled is set at run time when the network fails, so the next rule is tried.
 */
@Keep
data class AdsNetworkBanner(
    val classname: String = "",
    val orderNum: Int = 0,
    val params: AdsUnitParams = AdsUnitParams(),
    var is_disabled: Boolean = false
)

/**
 * Same shape as the banner entry, but for interstitials. It has its own is_disabled flag, so
 * disabling a network for one format leaves the other formats untouched.
 */
@Keep
data class AdsNetworkInterstitial(
    val classname: String = "",
    val orderNum: Int = 0,
    val params: AdsUnitParams = AdsUnitParams(),
    var is_disabled: Boolean = false
)

/**
 * The rewarded counterpart, again with a separate flag per entry.
 */
@Keep
data class AdsNetworksRewarded(
    val classname: String = "",
    val orderNum: Int = 0,
    val params: AdsUnitParams = AdsUnitParams(),
    var is_disabled: Boolean = false
)

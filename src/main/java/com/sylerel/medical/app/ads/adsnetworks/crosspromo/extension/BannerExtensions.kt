/*
 * Turns promo JSON objects into BannerData and classifies the uri and bannerUrl strings by their
 * prefix. In getBanner, a missing id or bannerType throws, as does an unknown type or priority
 * name. Other missing strings come back empty. Callers test a prefix with the has properties,
 * strip it with the rebuild functions, and resolve bundled media through the Context lookups.
 * Those lookups search the app's own package by resource name and turn getIdentifier's 0 for an
 * unknown name into null.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension

import android.content.Context
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.data.models.Link
import org.json.JSONObject

/*
 * The promo JSON's "uri" is an http(s) link to open, "premium:<sale id>" to open the premium
 * purchase, or "share:<text>" to share the text. Its "bannerUrl" is an http(s) link, or
 * "drawable:<name>" / "raw:<name>" for an image or a Lottie animation bundled with the app.
 */
private const val PREMIUM_SIGN = "premium:"
private const val SHARE_SIGN = "share:"
private const val DRAWABLE_SIGN = "drawable:"
private const val RAW_SIGN = "raw:"

/**
 * One promo banner from its JSON object; bannerType and priority are read by their enum names.
 */
fun getBanner(jData: JSONObject): BannerData = BannerData(
    jData.getInt("id"),
    AdsConst.CROSS_BANNER_TYPE.valueOf(jData.getString("bannerType")),
    jData.optString("applicationId"),
    jData.optString("uri"),
    jData.optString("bannerUrl"),
    Link.PRIORITY.valueOf(jData.optString("priority", Link.PRIORITY.LOW.name)),
    jData.optString("definition")
)

val String.hasHttpSign: Boolean
    get() = startsWith("http://") || startsWith("https://")

val String.hasBayPremiumSign: Boolean
    get() = startsWith(PREMIUM_SIGN)

/**
 * "premium:sale1" gives "sale1"; a string without the prefix comes back unchanged.
 */
fun String.rebuildPremiumSourceUrl(): String = removePrefix(PREMIUM_SIGN)

val String.hasShareSign: Boolean
    get() = startsWith(SHARE_SIGN)

fun String.rebuildShareUrl(): String = removePrefix(SHARE_SIGN)

val String.hasDrawableSign: Boolean
    get() = startsWith(DRAWABLE_SIGN)

/**
 * The name after "raw:" must equal a raw resource name, which has no file extension, for the
 * lookup to find it.
 */
val String.hasRawSign: Boolean
    get() = startsWith(RAW_SIGN)

/**
 * The bundled drawable as a URI Glide can load, or null when the app has no such drawable.
 */
fun Context.getDrawableUriAsString(bannerUrl: String): String? =
    resources.getIdentifier(bannerUrl.removePrefix(DRAWABLE_SIGN), "drawable", packageName)
        .takeIf { it != 0 }?.let { "android.resource://$packageName/$it" }

/**
 * The id of the bundled raw resource, as a string, or null when the app has no such resource.
 */
fun Context.getRawResIdAsString(bannerUrl: String): String? =
    resources.getIdentifier(bannerUrl.removePrefix(RAW_SIGN), "raw", packageName)
        .takeIf { it != 0 }?.toString()

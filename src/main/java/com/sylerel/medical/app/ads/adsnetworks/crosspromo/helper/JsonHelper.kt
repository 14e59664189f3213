/*
 * Each read catches its own failures and returns null, so a caller can try the network, then the
 * file, then the bundled resource in turn. setJsonToFile overwrites the single cache file in
 * filesDir, which getJsonFromFile returns verbatim.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper

import android.content.Context
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray

/**
 * Reads the promo JSON (an array of banners): from the remote url, from the copy of the last good
 * download, or from a bundled raw resource. Each read gives null when it fails.
 */
object JsonHelper {
    private const val CACHE_FILE = "crosspromo_links.json"

    /**
     * Downloads the JSON from url, off the main thread; null for an empty url, a failed request or
     * a body that is not a JSON array.
     */
    fun getJsonObject(url: String): String? {
        if (url.isEmpty()) return null
        return try {
            // execute blocks the calling thread, and use closes the response on every path. The
            // body is parsed only to reject text that is not an array; the raw string, not the
            // JSONArray, is returned.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                response.body?.string()?.takeIf { response.isSuccessful }?.also { JSONArray(it) }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun setJsonToFile(context: Context, json: String) {
        // writeText replaces the whole file in UTF-8. Unlike the reads, write errors are not
        // caught here.
        File(context.filesDir, CACHE_FILE).writeText(json)
    }

    fun getJsonFromFile(context: Context): String? =
        File(context.filesDir, CACHE_FILE).takeIf { it.exists() }?.readText()

    fun getJsonFromRaw(context: Context, resId: Int): String? = try {
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}

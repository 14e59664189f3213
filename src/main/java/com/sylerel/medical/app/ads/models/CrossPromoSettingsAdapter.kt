/*
 * Converts cross-promo settings between code and JSON. toCrossPromoSettings builds them from hex
 * colour strings. The adapter, once registered with Gson, writes colours as eight-digit hex and
 * reads each key on top of a copy of the defaults. Color.parseColor throws
 * IllegalArgumentException on an unknown colour string, so one malformed colour fails the whole
 * conversion.
 */
package com.sylerel.medical.app.ads.models

import android.graphics.Color
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import config.remote.RemoteConfigManager
import java.lang.reflect.Type

/**
 * Builds the cross-promo settings with the colours given as "#RRGGBB" strings.
 */
fun toCrossPromoSettings(
    backgroundColor: String,
    textColor: String,
    showTimeout: Int,
    showLinksInDetailView: Boolean,
    crossPromoBannerInterval: Int
): CrossPromoSettings = CrossPromoSettings(
    showTimeout.toLong(),
    Color.parseColor(backgroundColor),
    Color.parseColor(textColor),
    showLinksInDetailView,
    crossPromoBannerInterval
)

/**
 * Gson adapter of the remote config "crosspromo_settings": the colours travel as "#AARRGGBB" or
 * "#RRGGBB" strings and are kept as colour ints; a key left out keeps the app's default
 * ([RemoteConfigManager.defaultCrossPromoSettings]).
 */
class CrossPromoSettingsAdapter : JsonSerializer<CrossPromoSettings>, JsonDeserializer<CrossPromoSettings> {

    override fun serialize(src: CrossPromoSettings, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("showTimeout", src.showTimeout)
            // %08X prints the colour int with its alpha, so opaque white (-1) becomes "#FFFFFFFF",
            // which parseColor reads back to -1.
            addProperty("backgroundColor", String.format("#%08X", src.backgroundColor))
            addProperty("textColor", String.format("#%08X", src.textColor))
            addProperty("showLinksInDetailView", src.showLinksInDetailView)
            addProperty("crossPromoBannerInterval", src.crossPromoBannerInterval)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CrossPromoSettings {
        val o = json.asJsonObject
        // copy() gives a fresh object, so the assignments below never change the shared defaults.
        return RemoteConfigManager.defaultCrossPromoSettings.copy().apply {
            // get gives null only for an absent key, so each let overrides just the keys the JSON
            // holds.
            o.get("showTimeout")?.let { showTimeout = it.asLong }
            o.get("backgroundColor")?.let { backgroundColor = Color.parseColor(it.asString) }
            o.get("textColor")?.let { textColor = Color.parseColor(it.asString) }
            o.get("showLinksInDetailView")?.let { showLinksInDetailView = it.asBoolean }
            o.get("crossPromoBannerInterval")?.let { crossPromoBannerInterval = it.asInt }
        }
    }
}

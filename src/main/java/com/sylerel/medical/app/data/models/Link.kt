/*
 * Gson model whose only constructor copies another Link: the fields first take their defaults,
 * then init overwrites every one from lnk, so a new field must also be copied there.
 */
package com.sylerel.medical.app.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Link(lnk: Link) {
    @Expose @SerializedName("applicationId")
    var applicationId: String = ""

    @Expose @SerializedName("definition")
    var definition: String=""

    @Expose @SerializedName("url")
    var url: String=""

    @Expose @SerializedName("language")
    var language: String="en"

    @Expose @SerializedName("priority")
    var priority: PRIORITY= PRIORITY.LOW

    @Expose @SerializedName("id")
    var id = 0

    init {
        this.id = lnk.id
        this.applicationId = lnk.applicationId
        this.definition = lnk.definition
        this.url = lnk.url
        this.language = lnk.language
        this.priority = lnk.priority
    }

    enum class PRIORITY {
        HIGH, MEDIUM, LOW;

        // Numeric weight of the priority: higher means more important
        fun weight(): Int = when (this) {
            // HIGH is declared first, so ordinal runs opposite to weight: HIGH has ordinal 0 but
            // weight 3.
            HIGH -> 3
            MEDIUM -> 2
            LOW -> 1
        }
    }

}

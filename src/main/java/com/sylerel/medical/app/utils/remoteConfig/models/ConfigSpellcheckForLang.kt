/*
 * All fields have defaults, which leave spellcheck off and make the start and end markers an
 * opening and closing HTML font tag.
 */
package com.sylerel.medical.app.utils.remoteConfig.models

import androidx.annotation.Keep

@Keep
public data class ConfigSpellcheckForLang (
    val isEnabled: Boolean = false,
    val maxScore: Int = 300,
    val top: Int = 3,
    val minLengthWordForSpellcheck: Int = 4,
    val isSeparateQuery: Boolean = false,
    val symbolStartSelected: String = "<font color=\"#ec407a\">",
    val symbolEndSelected: String = "</font>",
    val symbolRemovedText: String = "\u2026",
)

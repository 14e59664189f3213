/*
 * Maps language keys to spellcheck settings; by default it holds a single "all" entry.
 */
package com.sylerel.medical.app.utils.remoteConfig.models

import androidx.annotation.Keep

@Keep
public data class ConfigSpellcheck (
    val langs: Map<String, ConfigSpellcheckForLang> = mapOf("all" to ConfigSpellcheckForLang())
)

/*
 * All-default parameters give both classes a no-arg constructor, so a reflective JSON parser can
 * build them. Keys absent from the JSON then keep their defaults.
 */
package com.sylerel.medical.app.data.models

import androidx.annotation.Keep

/**
 * One remotely configured string: its name and a translation per language, as the remote config
 * keys hold them: `[{"name": "...", "localizeStrings": [{"lang": "en", "value": "..."}]}]`.
 */
@Keep
class RemoteString(val name: String = "", val localizeStrings: List<LocalizedValue> = emptyList()) {
    @Keep
    class LocalizedValue(val lang: String = "", val value: String = "")
}

package com.ironsource.environment.a

import com.ironsource.environment.ContextProvider
import com.ironsource.environment.c.a_2.a_3
import com.ironsource.environment.c.c_2
import com.ironsource.environment.c.d_2
import org.json.JSONObject

@Suppress("unused")
internal class b(private val a: a_3?) {
    /**
     * Copied once at construction, so every call to a() uses the same keys.
     */
    private val b: ArrayList<String> = ArrayList(a_2().a)
    private val c = c_2()

    fun a(): JSONObject {
        val keys = b
        val reader = c
        val source = a

        val dataByKeys = // fall back to reading by keys if there is no source or it gives nothing
            source?.let { source ->
                // read the configured source
                val dataBySource = reader.a(
                    ContextProvider.getInstance().applicationContext,
                    source
                )

                c_2.a(dataBySource, keys.toTypedArray())
            } ?: reader.a(keys)

        // optJSONObject gives null when "md" is missing or is not an object.
        val metaData = d_2.a(dataByKeys.optJSONObject("md"))

        // replace the "md" entry only when a value came back
        if (metaData != null) {
            dataByKeys.put("md", metaData)
        }

        // Returns the reader's own object, changed in place.
        return dataByKeys
    }
}

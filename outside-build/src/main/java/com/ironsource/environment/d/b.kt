/*
 * Builds a JSONObject by passing a key list to a c_2 reader.
 */
package com.ironsource.environment.d

import com.ironsource.environment.c.c_2
import org.json.JSONObject

@Suppress("unused")
internal class b {
    /**
     * Copied once per instance at construction.
     */
    private val a: ArrayList<String> = ArrayList(a_2().a)
    private val b = c_2()

    fun a(): JSONObject {
        val keys = a
        val reader = b

        return reader.a(keys)
    }
}

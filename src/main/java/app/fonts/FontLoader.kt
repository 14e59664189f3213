/*
 * Keeps one process-wide map from font asset name to Typeface, so repeated requests for a name
 * reuse the first typeface that loaded successfully.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.collection.SimpleArrayMap

object FontLoader {
    @JvmField
    val cache = SimpleArrayMap<String, Typeface>()

    // Loads a typeface from assets/fonts and caches it; failed loads are not cached
    @JvmStatic
    fun loadTypeface(c: Context, name: String): Typeface? {
        // Holding the map's lock across the check and the put stops two threads from creating the
        // same font twice.
        synchronized(cache) {
            if (!cache.containsKey(name)) {
                return try {
                    val typeface =
                        Typeface.createFromAsset(c.assets, String.format("fonts/%s", name))
                    cache.put(name, typeface)
                    typeface
                } catch (e: RuntimeException) {
                    null
                }
            }
            return cache[name]
        }
    }
}

/*
 * Opens a URL string as an input stream through java.net.URL, with one shared instance exposed to
 * Java callers as a static field.
 */
package app.network

import com.ironsource.sdk.utils.a.a_2
import java.io.IOException
import java.io.InputStream
import java.net.URL

class UrlStreamOpener : a_2 {
    @Throws(IOException::class)
    override fun a(url: String): InputStream {
        val connectionURL = URL(url)
        return connectionURL.openStream()
    }

    companion object {
        @JvmField
        val instance: UrlStreamOpener = UrlStreamOpener()
    }
}

/*
 * Handles navigation and resource loading for the detail screen's WebView. Tapped links are never
 * loaded in place: each one is reported to analytics and posted on the event bus. Requests under
 * the asset prefix are answered from a pipe that a background task fills. JPEG, PNG and WebP URLs
 * are fetched through Glide and re-encoded by the host fragment. Everything else falls back to the
 * default handling.
 */
package app.detail

import android.graphics.Bitmap
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import app.ads.AppEventBus
import app.ads.ArticleLink
import common.ErrorReporter
import app.task.DeferredActionRunnable
import app.util2.TaskExecutor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.net.URLDecoder

internal class DetailWebViewClient(val host: DetailFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: android.webkit.WebView,
        url: String,
    ): Boolean {
        // If decoding fails, the error is reported and true is still returned, so the WebView
        // never loads the raw URL.
        val decodedUrl = try {
            URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            ErrorReporter.report(e)
            return true
        }

        // Falls back to an empty name when the view model, the detail LiveData or its value is
        // null.
        val name = host.viewModel?.detail?.value?.name.orEmpty()
        TrackerUtils.in_app_link_click(StaticData.lang, name, decodedUrl)
        // Returning true below means loading the link is left to whoever handles ArticleLink on
        // the bus.
        AppEventBus.getInstance().post(ArticleLink(decodedUrl))
        return true
    }

    override fun shouldInterceptRequest(
        view: android.webkit.WebView,
        url: String,
    ): WebResourceResponse? {
        if (url.startsWith("file:///android_asset/m")) {
            // Encrypted assets are streamed through a pipe that is filled on a background thread.
            val container = EncryptedFileContainer(url)
            val mimeType = container.getMimeType()
            val out = PipedOutputStream()
            val inputStream = PipedInputStream(out)
            // The runnable gets the write end of the pipe and the container.
            val decryptor = DeferredActionRunnable(out, container, 23)
            TaskExecutor.getInstance().execute(decryptor)
            // The response is returned at once with the read end, so the WebView reads while the
            // task writes.
            return WebResourceResponse(mimeType, "UTF-8", inputStream)
        }
        try {
            // Matching is case-insensitive because of the lowercasing, so "PHOTO.JPG" is handled
            // as a JPEG.
            if (url.lowercase(java.util.Locale.ROOT).endsWith(".jpg") || url.lowercase(java.util.Locale.ROOT).endsWith(".jpeg")) {
                // submit().get() blocks this request thread until Glide has the bitmap, from cache
                // or network.
                val bmp = Glide.with(host.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get()
                val buffer = host.compressBitmap(bmp, Bitmap.CompressFormat.JPEG)
                return WebResourceResponse("image/jpg", "UTF-8", buffer)
            } else if (url.lowercase(java.util.Locale.ROOT).endsWith(".png")) {
                val bmp = Glide.with(host.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get()
                val buffer = host.compressBitmap(bmp, Bitmap.CompressFormat.PNG)
                return WebResourceResponse("image/png", "UTF-8", buffer)
            } else if (url.lowercase(java.util.Locale.ROOT).endsWith(".webp")) {
                val bmp = Glide.with(host.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get()
                val buffer = host.compressBitmap(bmp, Bitmap.CompressFormat.WEBP)
                return WebResourceResponse("image/webp", "UTF-8", buffer)
            }
        } catch (e: java.util.concurrent.ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // The default WebViewClient returns null, so the WebView loads the URL itself.
        return super.shouldInterceptRequest(view, url)
    }

    override fun onPageFinished(view: android.webkit.WebView, url: String) {
        // Blank-page loads are excluded so they do not call setLoading(true).
        if (url != "about:blank") {
            host.setLoading(true)
        }
    }
}

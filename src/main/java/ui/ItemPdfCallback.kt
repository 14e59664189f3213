/*
 * Handles a Lottie failure result in one of two ways, chosen by mode. Modes 0 and 1 take the same
 * path: the url leaves PdfExportRequests.pending, the AtomicBoolean target is set to true, and
 * onRequestsDone runs once no url is left pending. The LottieAnimationView constructor sets mode
 * 2, which falls back to the bundled pdfExport.json animation and reports the throwable together
 * with the url.
 */
package ui

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import java.util.concurrent.atomic.AtomicBoolean
import common.ErrorReporter

class ItemPdfCallback : LottieListener<Throwable> {
    @JvmField
    val mode: Int
    @JvmField
    val target: Any
    @JvmField
    val url: String

    constructor(obj: LottieAnimationView, url: String) {
        this.mode = 2
        this.target = obj
        this.url = url
    }

    constructor(url: String, obj: AtomicBoolean, mode: Int) {
        this.mode = mode
        this.url = url
        this.target = obj
    }

    override fun onResult(obj: Throwable?) {
        when(mode) {

            0 -> {
                val bool = target as AtomicBoolean
                PdfExportRequests.pending.remove(url)
                bool.set(true)
                // The check follows the removal, so the callback that clears the last pending url
                // is the one that triggers onRequestsDone.
                if (PdfExportRequests.pending.isEmpty()){
                    PdfExportRequests.onRequestsDone()
                }
             }
            1 -> {
                val bool = target as AtomicBoolean
                PdfExportRequests.pending.remove(url)
                bool.set(true)
                if (PdfExportRequests.pending.isEmpty()){
                    PdfExportRequests.onRequestsDone()
                }
             }
            else -> {
                val lottieAnimationView = target as LottieAnimationView
                val throwable = obj as Throwable
                lottieAnimationView.setAnimation("pdfExport.json")
                ErrorReporter.report("DetailFragment itemPdf error $url", throwable)

            }
        }
    }
}

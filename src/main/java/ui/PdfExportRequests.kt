/*
 * Holds the pending PDF animation urls in a synchronized set that several threads share.
 */
package ui

import app.util2.Logger2

/**
 * The PDF menu animations still being fetched, by url; ItemPdfCallback removes each one as it settles.
 */
object PdfExportRequests {
    val pending: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    fun onRequestsDone() {
        // Only logs a warning and changes no state.
        Logger2.logWarning("PdfExportRequests: no animation fetch pending")
    }
}

/*
 * Passes every state, unchanged, to ExportImportDialogFragment.updateProgress for the dialog given
 * at construction; emit does nothing else.
 */
package app.exportimport

import kotlinx.coroutines.flow.FlowCollector

/** Shows each state of an export (index 0) or import (index 1) in the dialog. */
class ProgressCollector(private val dialog: ExportImportDialogFragment, private val index: Int) :
    FlowCollector<ExportProgressState> {
    override suspend fun emit(value: ExportProgressState) {
        ExportImportDialogFragment.updateProgress(dialog, value)
    }
}

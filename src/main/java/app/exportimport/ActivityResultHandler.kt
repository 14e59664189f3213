/*
 * Receives the document picker's result for one launcher and starts the matching background job.
 * Index 0 starts an ImportFlow and any other index starts an ExportListFlow. Either job runs in
 * the dialog's lifecycleScope with the upstream on Dispatchers.IO, and it replaces any earlier
 * loadJob.
 */
package app.exportimport

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.export.ExportListFlow
import app.export.ImportFlow
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ActivityResultHandler(
    private val dialog: ExportImportDialogFragment,
    private val index: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when(index){
            0 -> {
                // A cancelled picker (any code other than RESULT_OK) does nothing, so the dialog's
                // buttons stay visible.
                if (result.resultCode == Activity.RESULT_OK) {
                    // Progress is shown before the URI is checked, so a missing URI leaves the
                    // error text in the progress area and the buttons stay hidden.
                    dialog.showProgress()
                    result.data?.data?.let { uri: Uri ->
                        dialog.loadJob?.cancel() // Отмена предыдущей задачи, если она существует
                        // Storing the job lets the next result and onDestroyView cancel it.
                        dialog.loadJob = dialog.lifecycleScope.launch {
                            // The collector is given 1 here, while the export branch passes 0.
                            ImportFlow(dialog.requireContext(), uri, dialog.typeExport)
                                .flowOn(Dispatchers.IO)
                                .collect(ProgressCollector(dialog, 1))
                        }
                    } ?: dialog.showError(dialog.getString(R.string.file_not_selected_for_load))
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    dialog.showProgress()
                    result.data?.data?.let { uri: Uri ->
                        dialog.loadJob?.cancel() // Отмена предыдущей задачи, если она существует
                        dialog.loadJob = dialog.lifecycleScope.launch {
                            ExportListFlow(dialog.requireContext(), uri, dialog.typeExport)
                                .flowOn(Dispatchers.IO)
                                .collect(ProgressCollector(dialog, 0))
                        }
                    } ?: dialog.showError(dialog.getString(R.string.file_not_selected_for_save))
                }
            }
        }
    }
}

/*
 * Dialog that imports or exports one list type through the system document picker. Each button
 * opens the picker through its own launcher, and an ActivityResultHandler then calls showProgress,
 * showError and sets the shared loadJob. Progress states go to the static updateProgress, which
 * fills the bar, reports success and restarts loader 0 in the host activity. typeExport must be
 * assigned before any click or state save, and it is restored when the dialog is recreated.
 */
package app.exportimport

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import app.export.ExportListType
import app.itemslist.tasks.HostHolder
import app.ui.DebouncedClickListener
import app.util.AppHelpers
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Job

class ExportImportDialogFragment : DialogFragment() {

    private lateinit var importButton: Button
    private lateinit var exportButton: Button
    private lateinit var progressLayout: ViewGroup
    private lateinit var progressBar: ProgressBar
    private lateinit var progressStatusTextView: TextView

    /**
     * lateinit, so a click or onSaveInstanceState throws if nothing has assigned it yet.
     */
    lateinit var typeExport: ExportListType
    private val exportTypeKey = "type_export"

    /**
     * When null, completion still shows the success text but restarts no loader.
     */
    var listener: HostHolder? = null

    /**
     * Written by ActivityResultHandler, and cancelled by a newer result or when the view is
     * destroyed.
     */
    var loadJob: Job? = null

    companion object {
        const val defaultIndex = 0

        // Обновляем UI по состоянию прогресса.
        fun updateProgress(
            dialog: ExportImportDialogFragment,
            state: ExportProgressState
        ) {
            // Any other ExportProgressState leaves the UI unchanged.
            when (state) {
                is ExportProgress -> {
                    // max is set first so the progress isn't clamped to an older max; for example
                    // progress 30 of total 120 shows "Processing 30/120".
                    dialog.progressBar.max = state.total
                    dialog.progressBar.progress = state.progress
                    dialog.progressStatusTextView.text =
                        "Processing ${state.progress}/${state.total}"
                }
                is CompletedState -> {
                    dialog.progressBar.visibility = View.GONE // Скрываем прогресс
                    dialog.progressStatusTextView.text =
                        dialog.getString(R.string.the_process_has_been_completed_successfully) // Завершено успешно

                    // Рестарт загрузчика в активности
                    dialog.listener?.let {
                        // Once the flow completes, loader 0 is re-run in the host activity with the
                        // activity as its callbacks.
                        val activity = it.activity
                        activity.supportLoaderManager.restartLoader(0, Bundle(), activity)
                    }
                }
                is ErrorState -> {
                    dialog.showError(state.errorMessage) // Показываем ошибку
                }
            }
        }
    }

    // Логика отображения прогресса.
    fun showProgress(){
        // Nothing in this class makes the buttons visible again.
        importButton.visibility = View.GONE
        exportButton.visibility = View.GONE
        progressLayout.visibility = View.VISIBLE
        // max keeps the previous run's value until the first ExportProgress arrives.
        progressBar.progress = 0
    }

    // Логика отображения ошибок, не открывается в другом диалоговом окне
    fun showError(errorMessage: String) {
        // Only the bar is hidden; the progress layout stays visible to hold the error text.
        progressBar.visibility = View.GONE // Скрываем прогресс
        progressStatusTextView.text = "${getString(R.string.error)} $errorMessage" // Показываем ошибку
    }

    /**
     * Registered as a property initializer, during construction, as registerForActivityResult
     * requires; index 0 selects the import branch.
     */
    private val importLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(dialog = this, index = 0)
    )

    /**
     * Index 1 falls into the handler's else branch, which exports.
     */
    private val exportLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(dialog = this, index = 1)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // On recreation typeExport is read back, and it falls back to "history" if the key is
        // missing.
        if(savedInstanceState!=null) {
            savedInstanceState.getString(exportTypeKey, "history")
                .run { typeExport = AppHelpers.parseListType(this) }
        }

        val theme = when (StaticData.theme) {
            0 -> R.style.AppTheme
            else -> R.style.AppTheme_Dark
        }

        // Inflating through a themed clone makes the views follow the chosen theme instead of the
        // inflater's own.
        val newLayoutInflater = inflater.cloneInContext(ContextThemeWrapper(activity, theme))

        val view = newLayoutInflater.inflate(R.layout.fragment_export_import_dialog, container, false)

        // Инициализируем кнопки и другие view
        importButton = view.findViewById(R.id.importButton)
        exportButton = view.findViewById(R.id.exportButton)

        progressLayout = view.findViewById(R.id.progress_layout)
        progressBar = view.findViewById(R.id.progressBar)
        progressStatusTextView = view.findViewById(R.id.progressStatusTextView)

        importButton.setOnClickListener(DebouncedClickListener (1000, {
            TrackerUtils.clickImportLists(typeExport.value)
            // OPEN_DOCUMENT with CATEGORY_OPENABLE offers only existing plain-text files that can
            // be opened as streams.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
            }
            importLauncher.launch(intent)
        }))

        exportButton.setOnClickListener(DebouncedClickListener (1000, {
            TrackerUtils.clickExportLists(typeExport.value)
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
                // The suggested file name depends on the list type; for example FAVORITES gives
                // data_favorites.txt. This when has no else, so a new ExportListType needs a name
                // here before the code compiles.
                putExtra(Intent.EXTRA_TITLE, when(typeExport){
                    ExportListType.HISTORY -> "data_history.txt"
                    ExportListType.FAVORITES -> "data_favorites.txt"
                    ExportListType.WATCH_LATER -> "data_read_later.txt"
                })
            }
            exportLauncher.launch(intent)
        }))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel() // Отмена, если диалог будет уничтожен
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(exportTypeKey, typeExport.value)
        super.onSaveInstanceState(outState)
    }
}

/*
 * Opens the export/import dialog for the list that matches the selected menu item. HostHolder
 * wraps this activity and serves as the dialog's listener.
 */
package app.itemslist.tasks

import app.export.ExportListType
import app.exportimport.ExportImportDialogFragment

suspend fun MainScreenBaseActivity.showExportImportDialogCoroutine() {
    // menu item 1 lists favorites, 100 lists watch later, anything else the history
    val exportListType = when (selectedMenuItemId) {
        1L -> ExportListType.FAVORITES
        100L -> ExportListType.WATCH_LATER
        else -> ExportListType.HISTORY
    }
    val exportImportDialogFragment = ExportImportDialogFragment()
    exportImportDialogFragment.typeExport = exportListType
    exportImportDialogFragment.listener = HostHolder(this)
    // The tag names the fragment in the support fragment manager.
    exportImportDialogFragment.show(supportFragmentManager, "ExportImportDialogFragment")
}

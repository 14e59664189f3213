package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class ItemsListActions(val activity: ItemsListActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind 0 and other values wait until resumed; kind 1 asks to clear the history at once,
        // whatever the lifecycle state.
        when (kind){
            0 -> activity.lifecycleScope.launchWhenResumed { PostShowAdsRequestOnDefault(activity).run() }
            1 -> activity.showClearHistoryDialog()
            else -> activity.lifecycleScope.launchWhenResumed {
                activity.showExportImportDialogCoroutine()
            }
        }
    }
}

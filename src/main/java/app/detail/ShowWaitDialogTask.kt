/*
 * Shows the activity's wait dialog synchronously through showNow, under the tag waitDlg.
 */
package app.detail

class ShowWaitDialogTask(private val activity: BaseDetailActivity) {
    public fun run() {
        activity.waitDialog.showNow(activity.supportFragmentManager, "waitDlg")
    }
}

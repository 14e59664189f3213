/*
 * Shows the wait dialog synchronously under the "waitDlg" fragment tag.
 */
package app.itemslist.tasks

class ShowWaitDialog(val activity: MainScreenBaseActivity) {
    suspend fun run(){
        activity.waitDialog.showNow(activity.supportFragmentManager, "waitDlg")
    }
}

/*
 * Like the plain variant, but tags the fragment "waitDlgItem" instead.
 */
package app.itemslist.tasks

class ShowWaitDialogItem(val activity: MainScreenBaseActivity) {
    suspend fun run(){
        activity.waitDialog.showNow(activity.supportFragmentManager, "waitDlgItem")
    }
}

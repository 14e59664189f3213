/*
 * Shows the wait dialog at once, because showNow commits the fragment transaction synchronously.
 */
package app.itemslist.tasks

suspend fun MainScreenBaseActivity.showWaitDialogCoroutine() {
    waitDialog.showNow(supportFragmentManager, "waitDlgItem")
}

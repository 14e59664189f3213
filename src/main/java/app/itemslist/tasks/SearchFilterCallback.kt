/*
 * Puts the search query into a Bundle under the key filter and restarts loader 0, with the
 * activity acting as the loader callbacks.
 */
package app.itemslist.tasks

import android.os.Bundle

class SearchFilterCallback(
    private val activity: MainScreenBaseActivity
) : (String) -> Unit {
    override fun invoke(query: String) {
        val args = Bundle()
        args.putString("filter", query)
        activity.supportLoaderManager.restartLoader(0, args, activity)
    }
}

/*
 * Holds the query text and pending timer shared by the listener and its callback.
 */
package app.util2

import androidx.appcompat.app.AppCompatActivity
import app.itemslist.tasks.SearchFilterCallback
import java.util.Timer

class SearchState(val activity: AppCompatActivity, val delegate: SearchFilterCallback) {
    var query: String = ""
    var debounceTimer: Timer? = null
}

/*
 * Holds link preview state in an AndroidViewModel, so it survives configuration changes of the
 * screen observing it.
 */
package app.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class LinkPreviewViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The value type is nullable, so observers must handle a null state.
     */
    val liveData = MutableLiveData<LinkPreviewState?>()
}

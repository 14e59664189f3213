/*
 * Builds a Detail from the launch arguments on the IO dispatcher and publishes it through the
 * detail LiveData, which observers read on the main thread; exceptions are logged and nothing is
 * published.
 */
package app.detail

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Detail

import app.util2.Logger2
import io.sentry.hints.j_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailViewModel(application: Application) : AndroidViewModel(application) {
    val detail = MutableLiveData<Detail>()

    fun loadDetail(args: Bundle) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val myApplication = MyApplication.appContext
                val d = Detail(j_2.i(), args)
                // postValue is required here because this coroutine runs off the main thread.
                detail.postValue(d)
            } catch (e: Exception) {
                // After a failure, detail keeps its previous value (none on first load), so
                // observers get no update.
                Logger2.logErrorWithCause("DetailViewModel", "Failed to load data from db", e)
            }
        }
    }
}

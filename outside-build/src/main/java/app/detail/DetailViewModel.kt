package app.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.sylerel.medical.app.data.models.Detail

class DetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The value type is nullable, so observers must handle a null Detail.
     */
    val liveData = MutableLiveData<Detail?>()
}

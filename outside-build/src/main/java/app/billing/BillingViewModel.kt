package app.billing

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import app.livedata.mapLiveData
import com.sylerel.medical.app.billingrepo.BillingRepository

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.geInstance()

    /**
     * Mapped streams never emit null: premium info falls back to a default config, billing errors
     * to an empty string.
     */
    val premiumInfo = mapLiveData(repository.premiumInfoLiveData, NullCoalescer.ADS_CONFIG_MAPPER)
    val inappSkuDetails = repository.inappSkuDetailsListLiveData
    /**
     * Each PurchaseWrapper is unwrapped to its purchase.
     */
    val purchases = mapLiveData(repository.purchaseLiveData, NullCoalescer.NAMES_MAPPER)
    val billingError = mapLiveData(repository.errorStartBilling, NullCoalescer.STRING_MAPPER)
    val loading = repository.is_loading

    init {
        (Looper.myLooper() == Looper.getMainLooper()).toString()
    }
}

/*
 * Exposes billing state from the BillingRepository singleton as LiveData for the UI. Premium info,
 * purchases and error text go through NullCoalescer mappers so that nulls become defaults. SKU
 * details, the loading flag and the purchase result pass straight through.
 */
package app.billing

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.billing3.AdConfig2
import app.livedata.mapLiveData
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.billingrepo.BillingRepository

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.geInstance()

    /**
     * A null premium value becomes an AdConfig2 built from the negated StaticData.needAdsShow
     * flag.
     */
    val premiumInfo: LiveData<AdConfig2> = mapLiveData(repository.premiumInfoLiveData, NullCoalescer.ADS_CONFIG_MAPPER)
    val inappSkuDetails = repository.inappSkuDetailsListLiveData
    /**
     * Each PurchaseWrapper list is reduced to its Purchase objects.
     */
    val purchases: LiveData<List<Purchase>> = mapLiveData(repository.purchaseLiveData, NullCoalescer.NAMES_MAPPER)
    val billingError: LiveData<String> = mapLiveData(repository.errorMessage, NullCoalescer.STRING_MAPPER)
    val loading = repository.is_loading
    val purchasesReady = repository.purchaseResult

    init {
        (Looper.myLooper() == Looper.getMainLooper()).toString()
    }
}

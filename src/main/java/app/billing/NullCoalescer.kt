/*
 * Maps values for billing LiveData by kind. Kind 0 replaces a null AdConfig2 with a default, kind
 * 1 unwraps purchases, and any other kind turns a null string into an empty one.
 */
package app.billing

import app.billing3.AdConfig2
import app.billing3.PurchaseWrapper
import com.sylerel.medical.app.data.models.StaticData

class NullCoalescer(private val kind: Int) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        return when (kind) {
            0 -> o as AdConfig2? ?: AdConfig2(!StaticData.needAdsShow)
            // This kind has no null default, so the cast needs a list.
            1 -> (o as List<PurchaseWrapper>).map { it.purchase }
            else -> o as String? ?: ""
        }
    }

    companion object {
        val ADS_CONFIG_MAPPER = NullCoalescer(0)
        val NAMES_MAPPER = NullCoalescer(1)
        val STRING_MAPPER = NullCoalescer(2)
    }
}

/*
 * Wraps a billing Purchase together with the id of its purchase_table row; equality compares the
 * wrapped Purchase, and a bare Purchase also compares equal.
 */
package app.billing3

import com.android.billingclient.api.Purchase

class PurchaseWrapper(data: Purchase) {

    val purchase: Purchase
    var rowId: Int = 0

    init {
        purchase = data
        val purchaseToken: String = data.purchaseToken
        if (data.skus.isNotEmpty()) {
            val product: String = data.skus[0]
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PurchaseWrapper -> purchase == other.purchase

            is Purchase -> purchase == other

            else -> false
        }
    }

    /**
     * The hash comes from the original JSON, so wrappers of purchases with equal JSON hash alike.
     */
    override fun hashCode(): Int {
        return purchase.originalJson.hashCode()
    }
}

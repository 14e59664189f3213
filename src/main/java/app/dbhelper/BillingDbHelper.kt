/*
 * Copies billing client answers into the local database: each Purchase becomes one purchase row
 * and each SkuDetails one AugmentedSkuDetails row, with one DAO insert per item.
 */
package app.dbhelper

import app.billing3.AugmentedSkuDetails
import app.billing3.AugmentedSkuDetailsDao
import app.billing3.PurchaseDao
import app.billing3.PurchaseWrapper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * Writes store answers into the local billing database; callers hold the transaction.
 */
object BillingDbHelper {
    fun insertPurchases(dao: PurchaseDao, purchases: List<Purchase>) {
        for (purchase in purchases) {
            dao.insert(PurchaseWrapper(purchase))
        }
    }

    /**
     * Stores the details of one sku. A known sku keeps its canPurchase flag, a new one can be
     * bought.
     */
    fun insertSkuDetails(dao: AugmentedSkuDetailsDao, skuDetails: SkuDetails?) {
        if (skuDetails == null) return
        // For example, a new sku has no row, so the lookup gives null and it is stored as
        // purchasable; a sku stored with false keeps false.
        val canPurchase = dao.getCanPurchase(skuDetails.sku) ?: true
        dao.insert(AugmentedSkuDetails(canPurchase, skuDetails.sku, skuDetails.type, skuDetails.price,
            skuDetails.title, skuDetails.description, skuDetails.originalJson))
    }
}

/*
 * Room entity for one row of the AugmentedSkuDetails table, keyed by sku; canPurchase is stored as
 * 1 or 0.
 */
package app.billing3

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AugmentedSkuDetails")
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
)

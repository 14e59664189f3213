/*
 * Builds and binds Room insert statements for three tables with one adapter class, picking the
 * table by kind. createQuery gives the SQL for the kind, and bind fills its placeholders from an
 * entity that must be the class that kind casts to. The column order in each SQL string must match
 * the parameter indexes used in bind. QueryCallable reads these rows back in the same layouts.
 */
package app.billing3

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class EntityInserter(
    private val owner: Any,
    database: RoomDatabase?,
    private val kind: Int) : EntityInsertionAdapter<Any?>(database) {
    /**
     * Kinds 0 and 1 use INSERT OR REPLACE, so a row whose primary key already exists is
     * overwritten. Other kinds use INSERT OR ABORT, where nullif(?, 0) inserts NULL for id when
     * the bound value is 0 and the bound number otherwise.
     */
    override fun createQuery(): String {
        return when (kind) {
            // 0: AugmentedSkuDetails, 1: premium_info, otherwise purchase_table
            0 -> "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `premium_info` (`entitled`,`id`) VALUES (?,?)"
            else -> "INSERT OR ABORT INTO `purchase_table` (`data`,`id`) VALUES (?,nullif(?, 0))"
        }
    }

    /**
     * Parameter indexes are 1-based and follow the column lists in createQuery; an entity of the
     * wrong class for the kind throws ClassCastException at the cast.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            0 -> {
                val skuDetails = entity as AugmentedSkuDetails
                // Booleans are stored as integers, so canPurchase true binds 1 and false binds 0.
                statement.bindLong(1, (if (skuDetails.canPurchase) 1 else 0).toLong())
                val skuName = skuDetails.sku
                if (skuName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, skuName)
                }
                // Each nullable text column binds SQL NULL instead of a string when the field is
                // null.
                val skuType = skuDetails.type
                if (skuType == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, skuType)
                }
                val skuPrice = skuDetails.price
                if (skuPrice == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, skuPrice)
                }
                val skuTitle = skuDetails.title
                if (skuTitle == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, skuTitle)
                }
                val skuDesc = skuDetails.description
                if (skuDesc == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, skuDesc)
                }
                val skuJson = skuDetails.originalJson
                if (skuJson == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, skuJson)
                }
            }
            1 -> {
                val premiumInfo = entity as AdConfig2
                // entitled is stored as 1 or 0 next to the integer id, matching the two
                // placeholders of the premium_info insert.
                statement.bindLong(1, (if (premiumInfo.entitled) 1 else 0).toLong())
                statement.bindLong(2, premiumInfo.id.toLong())
            }
            else -> {
                // The data column holds the purchase's original JSON and its signature joined by
                // "|", which QueryCallable splits apart again when reading.
                val purchase = entity as PurchaseWrapper
                // stored as "<original json>|<signature>"
                val data = purchase.purchase.originalJson + "|" + purchase.purchase.signature
                if (data == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, data)
                }
                // A rowId of 0 becomes NULL through nullif in the SQL; any other value is written
                // as the id.
                statement.bindLong(2, purchase.rowId.toLong())
            }
        }
    }
}

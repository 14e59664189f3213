/*
 * Gives Room's SharedSQLiteStatement one of three fixed SQL texts, chosen by kind. The statement
 * object prepares that text once and reuses it across calls.
 */
package billing

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared write statements of the billing DAOs, chosen by kind: 0 empties premium_info, 2 sets
 * canPurchase (?1) of one sku (?2), any other kind empties purchase_table.
 */
class DaoStatement(private val owner: Any, database: RoomDatabase, private val kind: Int) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return when (kind) {
            0 -> "DELETE FROM premium_info"
            2 -> "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?"
            else -> "DELETE FROM purchase_table"
        }
    }
}

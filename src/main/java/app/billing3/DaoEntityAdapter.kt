/*
 * Gives Room's delete-or-update adapter its SQL and its parameter bindings for one
 * AugmentedSkuDetails row; kind picks the statement once, for the adapter's whole life.
 */
package app.billing3

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Deletes (kind 0) or updates the canPurchase flag of (other kinds) an AugmentedSkuDetails row,
 * found by its sku.
 */
class DaoEntityAdapter(private val owner: Any, database: RoomDatabase, private val kind: Int) :
    EntityDeletionOrUpdateAdapter<AugmentedSkuDetails>(database) {
    override fun createQuery(): String {
        return when (kind) {
            0 -> "DELETE FROM `AugmentedSkuDetails` WHERE `sku` = ?"
            else -> "UPDATE OR ABORT `AugmentedSkuDetails` SET `canPurchase` = ? WHERE `sku` = ?"
        }
    }

    /**
     * The bindings follow createQuery's placeholders: the delete takes only the sku, while the
     * update takes the flag first and the sku second.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: AugmentedSkuDetails) {
        if (kind == 0) {
            statement.bindString(1, entity.sku)
        } else {
            statement.bindLong(1, if (entity.canPurchase) 1L else 0L)
            statement.bindString(2, entity.sku)
        }
    }
}

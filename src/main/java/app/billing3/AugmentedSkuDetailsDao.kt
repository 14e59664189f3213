/*
 * Reads and writes the AugmentedSkuDetails table through a RoomDatabase and helpers held in
 * lateinit fields, so each field must be assigned before a method uses it, or Kotlin throws on
 * access. Reads come back as LiveData or from a direct query; writes go through the inserter or
 * the shared update statement.
 */
package app.billing3

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import billing.DaoStatement

/**
 * DAO of the AugmentedSkuDetails table. LocalBillingDb_Impl sets the fields.
 */
class AugmentedSkuDetailsDao {
    lateinit var database: RoomDatabase
    lateinit var inserter: EntityInserter
    lateinit var firstAdapter: DaoEntityAdapter
    lateinit var secondAdapter: DaoEntityAdapter
    lateinit var statement: DaoStatement

    /**
     * The in-app rows; the LiveData computes again after each write to the table.
     */
    fun getInappSkuDetails(): LiveData<List<AugmentedSkuDetails>> {
        // The query has one placeholder, filled with the type inapp, so rows of any other type
        // never appear.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = ?", 1)
        query.bindString(1, "inapp")
        @Suppress("UNCHECKED_CAST")
        return database.invalidationTracker.createLiveData(
            arrayOf("AugmentedSkuDetails"), false, QueryCallable(this, query, 0)
        ) as LiveData<List<AugmentedSkuDetails>>
    }

    /**
     * The stored canPurchase of sku, or null when the sku has no row yet.
     */
    fun getCanPurchase(sku: String): Boolean? {
        database.query(SimpleSQLiteQuery("SELECT canPurchase FROM AugmentedSkuDetails WHERE sku = ?", arrayOf(sku))).use {
            // sku is the primary key, so at most one row matches; a stored 0 reads as false and
            // any other integer as true.
            return if (it.moveToFirst()) it.getInt(0) != 0 else null
        }
    }

    fun insert(skuDetails: AugmentedSkuDetails) {
        database.assertNotSuspendingTransaction()
        inserter.insert(skuDetails)
    }

    fun updateCanPurchase(sku: String, canPurchase: Boolean) {
        database.assertNotSuspendingTransaction()
        // Parameter 1 gets canPurchase as 1 or 0 and parameter 2 the sku, so the statement's SQL
        // must take them in that order.
        val update = statement.acquire()
        update.bindLong(1, if (canPurchase) 1L else 0L)
        update.bindString(2, sku)
        database.beginTransaction()
        try {
            update.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            // Releasing in the finally block returns the shared statement even when the update
            // throws.
            database.endTransaction()
            statement.release(update)
        }
    }
}

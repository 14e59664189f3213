/*
 * Reads and adds rows of purchase_table; unlike the other DAOs it builds its delete-all statement
 * and inserter itself from the database given to its constructor.
 */
package app.billing3

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import billing.DaoStatement

/**
 * DAO of purchase_table, where each row holds one purchase as "<original json>|<signature>".
 */
class PurchaseDao(val database: RoomDatabase) {
    val deleteAllStatement: SharedSQLiteStatement = DaoStatement(this, database, 1)
    private val inserter = EntityInserter(this, database, 2)

    fun getPurchases(): LiveData<List<PurchaseWrapper>> {
        // Every stored row comes back with no ORDER BY, and the LiveData reruns after each change
        // to purchase_table.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0)
        @Suppress("UNCHECKED_CAST")
        return database.invalidationTracker.createLiveData(
            arrayOf("purchase_table"), false, QueryCallable(this, query, 2)
        ) as LiveData<List<PurchaseWrapper>>
    }

    fun insert(purchase: PurchaseWrapper) {
        database.assertNotSuspendingTransaction()
        inserter.insert(purchase)
    }
}

/*
 * Serves the premium_info row as LiveData that Room recomputes after writes to the table; database
 * must be set before getPremiumInfo runs, and the other lateinit fields before any code reads
 * them.
 */
package app.billing3

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import billing.DaoStatement

/**
 * DAO of the premium_info table. LocalBillingDb_Impl sets the fields; the operations of
 * DeferredActionRunnable write through them.
 */
class PremiumInfoDao {
    lateinit var database: RoomDatabase
    lateinit var inserter: EntityInserter
    lateinit var deleteAllStatement: DaoStatement
    lateinit var secondStatement: DaoStatement

    /**
     * The premium row, or null while there is none.
     */
    fun getPremiumInfo(): LiveData<AdConfig2?> {
        // There are no placeholders, so zero arguments are acquired; LIMIT 1 returns a single row
        // even if several existed.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM premium_info LIMIT 1", 0)
        @Suppress("UNCHECKED_CAST")
        return database.invalidationTracker.createLiveData(
            arrayOf("premium_info"), false, QueryCallable(this, query, 1)
        ) as LiveData<AdConfig2?>
    }
}

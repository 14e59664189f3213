/*
 * Lets Room's open helper build, remove and open the billing database at schema version 1; the
 * same three table names appear in every create and drop.
 */
package app.billing3

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb

/**
 * Schema version 1 of LocalBillingDb: creates and drops its three tables and, on open, hands the
 * database to Room so the DAO LiveData follow every write.
 */
class DbOpenCallback(private val database: LocalBillingDb) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // sku is the primary key, so each sku has at most one row and a replacing insert
        // overwrites it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))")
        // AUTOINCREMENT keeps ids growing, so a deleted purchase's id is not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `premium_info` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }

    /**
     * IF EXISTS lets each drop succeed even when that table was never created.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`")
        db.execSQL("DROP TABLE IF EXISTS `purchase_table`")
        db.execSQL("DROP TABLE IF EXISTS `premium_info`")
    }

    // No RoomDatabase.Callback is registered on this database, so there is nobody to tell.
    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }
}

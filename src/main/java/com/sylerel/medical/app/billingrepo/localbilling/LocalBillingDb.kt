package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase

import io.sentry.hints.j_2

import app.billing3.AdConfig2
import app.billing3.AugmentedSkuDetails
import app.billing3.AugmentedSkuDetailsDao
import app.billing3.PremiumInfoDao
import app.billing3.PurchaseDao
import app.billing3.PurchaseWrapper

/**
 * This provides cache in disk using Room
 */
@Database(
    entities = [
        AugmentedSkuDetails::class,
        PurchaseWrapper::class,
        AdConfig2::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Room applies the converters in j_2 to every entity and DAO in this database.
 */
@TypeConverters(j_2::class)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun augmentedSkuDetailsDao(): AugmentedSkuDetailsDao

    abstract fun purchaseDao(): PurchaseDao

    abstract fun premiumInfoDao(): PremiumInfoDao

    /**
     * Room's step on opening the file, run by DbOpenCallback: the database is in use and its
     * invalidation tracker watches the tables.
     */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {

        @Volatile
        private var INSTANCE: LocalBillingDb? = null
    }
}

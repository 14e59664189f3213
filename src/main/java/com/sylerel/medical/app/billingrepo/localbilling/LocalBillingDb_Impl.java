/*
 * Room database for three tables: AugmentedSkuDetails, purchase_table and premium_info. It builds
 * the SQLite open helper and an invalidation tracker watching those tables, and it lazily creates
 * three DAOs on first request. Each DAO getter does double-checked locking on this instance over a
 * volatile field, so concurrent callers share one DAO. clearAllTables empties all three tables in
 * one transaction, then checkpoints and compacts the file.
 */
package com.sylerel.medical.app.billingrepo.localbilling;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.billing3.AugmentedSkuDetailsDao;
import app.billing3.DaoEntityAdapter;
import billing.DaoStatement;
import app.billing3.DbOpenCallback;
import app.billing3.EntityInserter;
import app.billing3.PremiumInfoDao;
import app.billing3.PurchaseDao;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Cached DAOs. They are volatile so the unlocked null check in each getter sees an instance
     * that was fully written under the lock.
     */
    public volatile PurchaseDao _localCachedSubscriptionsDao;
    public volatile AugmentedSkuDetailsDao _skuDetailsDao;
    public volatile PremiumInfoDao _premiumInfoDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two fixed strings are passed to RoomOpenHelper as given. The resulting callback goes
        // to the factory held by the configuration, so the concrete helper type comes from
        // whatever the builder configured.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new DbOpenCallback(this), "80e02389f226e914be5b6566c66c0304", "ce87f208b6679dad67ff42842a4ebd6e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and the tracker observes
        // only the three named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","premium_info");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread, because the deletes, checkpoint and VACUUM below are
        // blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together or not at all. If setTransactionSuccessful is not
            // reached before endTransaction, the transaction rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `premium_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead log contents into the main file before compacting.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO is mapped to an empty list, meaning none of them needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
        _typeConvertersMap.put(AugmentedSkuDetailsDao.class, Collections.emptyList());
        _typeConvertersMap.put(PremiumInfoDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, and getAutoMigrations below likewise returns an
        // empty list.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public AugmentedSkuDetailsDao augmentedSkuDetailsDao() {
        // Fast path without the lock once the DAO exists. The second null check inside
        // synchronized stops two threads from both building one.
        if (_skuDetailsDao != null) {
            return _skuDetailsDao;
        } else {
            synchronized(this) {
                if(_skuDetailsDao == null) {
                    // the last argument selects which statement the shared helper class builds
                    AugmentedSkuDetailsDao dao = new AugmentedSkuDetailsDao();
                    dao.database = this;
                    dao.inserter = new EntityInserter(dao, this, 0);
                    dao.firstAdapter = new DaoEntityAdapter(dao, this, 0);
                    dao.secondAdapter = new DaoEntityAdapter(dao, this, 1);
                    dao.statement = new DaoStatement(dao, this, 2);
                    // All fields are set before the volatile write, so a thread taking the fast
                    // path never sees a half-wired DAO.
                    _skuDetailsDao = dao;
                }
                return _skuDetailsDao;
            }
        }
    }

    @Override
    public PurchaseDao purchaseDao() {
        if (_localCachedSubscriptionsDao != null) {
            return _localCachedSubscriptionsDao;
        } else {
            synchronized(this) {
                if(_localCachedSubscriptionsDao == null) {
                    // Unlike the other two DAOs, PurchaseDao receives only the database, and no
                    // helpers are wired here.
                    _localCachedSubscriptionsDao = new PurchaseDao(this);
                }
                return _localCachedSubscriptionsDao;
            }
        }
    }

    @Override
    public PremiumInfoDao premiumInfoDao() {
        if (_premiumInfoDao != null) {
            return _premiumInfoDao;
        } else {
            synchronized(this) {
                if(_premiumInfoDao == null) {
                    PremiumInfoDao dao = new PremiumInfoDao();
                    dao.database = this;
                    // The same EntityInserter and DaoStatement classes serve both DAOs. Here index
                    // 1 is used for the inserter, while the sku DAO's inserter uses 0.
                    dao.inserter = new EntityInserter(dao, this, 1);
                    dao.deleteAllStatement = new DaoStatement(dao, this, 0);
                    dao.secondStatement = new DaoStatement(dao, this, 1);
                    // Published only after its inserter and both statements are assigned, as with
                    // the sku DAO.
                    _premiumInfoDao = dao;
                }
                return _premiumInfoDao;
            }
        }
    }
}

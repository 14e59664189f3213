package app.billing3

import android.content.ContentValues
import android.database.SQLException
import android.util.Log
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.android.billingclient.api.Purchase
import com.vungle.warren.model.Placement
import com.vungle.warren.persistence.DatabaseHelper
import org.json.JSONException
import storage.AdRepository
import java.util.concurrent.Callable

/**
 * One Callable for several queries, chosen by kind: 0 sku rows, 1 premium info, 2 purchases, 3
 * loadAll, 4 placement replacement, 5 ad ids for a placement, anything else saves argument. source
 * and argument must have the types each kind casts to.
 */
class QueryCallable(
    private val source: Any,
    private val argument: Any?,
    private val kind: Int) : Callable<Any?> {
    /**
     * The query is released only at collection, not after call, so call can run more than once
     * until then.
     */
    protected fun finalize() {
        when (kind) {
            // the Room-backed kinds own their query and release it
            0, 1, 2 -> (argument as RoomSQLiteQuery).release()
        }
    }

    @Throws(DatabaseHelper.DBException::class, JSONException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> return readRows()
            1 -> {
                val windowFunc = argument as RoomSQLiteQuery
                val window = DBUtil.query((source as PremiumInfoDao).database, windowFunc, false, null)
                return try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing.
                    val entitledIndex = CursorUtil.getColumnIndexOrThrow(window, "entitled")
                    val idIndex = CursorUtil.getColumnIndexOrThrow(window, "id")
                    var config: AdConfig2? = null
                    // Only the first row is read; an empty result returns null.
                    if (window.moveToFirst()) {
                        val primary = AdConfig2(window.getInt(entitledIndex) != 0)
                        primary.id = window.getInt(idIndex)
                        config = primary
                    }
                    config
                } finally {
                    // The cursor is closed even if reading throws.
                    window.close()
                }
            }
            2 -> return readRows()
            3 -> return readRows()
            4 -> {
                replacePlacements()
                return null
            }
            5 -> return readRows()
            else -> replacePlacements()
        }
        return null
    }

    @Throws(DatabaseHelper.DBException::class)
    fun replacePlacements() {
        when (kind) {
            // Holds the AdRepository class lock for the whole replacement, so other code that
            // takes the same lock never sees it half done.
            4 -> synchronized(
                AdRepository::class.java
            ) {
                // Every stored placement is marked invalid before the incoming list is saved.
                val values =
                    ContentValues()
                values.put(
                    "is_valid",
                    false
                )
                try {
                    (source as AdRepository).dbHelper.openWritable().update(
                        "placement",
                        values,
                        null,
                        null
                    )
                } catch (e: SQLException) {
                    // SQLException is rethrown as the DBException that call declares.
                    throw DatabaseHelper.DBException(e.message)
                }
                for (placement in (argument as List<Placement>)) {
                    val old =
                        AdRepository.loadModel(
                            source as AdRepository, Placement::class.java, placement.a
                        ) as Placement?
                    if (old != null && (old.c != placement.c || old.g != placement.g)) {
                        Log.w(
                            "z",
                            "Placements data for " + placement.a + " is different from disc, deleting old"
                        )
                        for (adId in AdRepository.getAdIdsForPlacement(source as AdRepository, placement.a) as ArrayList<String>) {
                            AdRepository.deleteAd(source as AdRepository, adId)
                        }
                        AdRepository.deletePlacement(source as AdRepository, old.a)
                    }
                    // d and j are copied from the stored copy whenever one exists, whether it
                    // changed or not.
                    if (old != null) {
                        placement.d = old.d
                        placement.j = old.a()
                    }
                    // h is true unless i is 2, and it is always false when l is Int.MIN_VALUE.
                    placement.h = placement.i != 2
                    if (placement.l == Int.MIN_VALUE) {
                        placement.h = false
                    }
                    AdRepository.saveModel(source as AdRepository, placement)
                }
            }
            else -> AdRepository.saveModel(source as AdRepository, argument)
        }
    }

    @Throws(JSONException::class)
    fun readRows(): List<*>? {
        return when (kind) {
            0 -> {
                val rows = DBUtil.query((source as AugmentedSkuDetailsDao).database,
                    argument as RoomSQLiteQuery,
                    false,
                    null)
                try {
                    val canPurchaseIndex = CursorUtil.getColumnIndexOrThrow(rows, "canPurchase")
                    val skuIndex = CursorUtil.getColumnIndexOrThrow(rows, "sku")
                    val typeIndex = CursorUtil.getColumnIndexOrThrow(rows, "type")
                    val priceIndex = CursorUtil.getColumnIndexOrThrow(rows, "price")
                    val titleIndex = CursorUtil.getColumnIndexOrThrow(rows, "title")
                    val descriptionIndex = CursorUtil.getColumnIndexOrThrow(rows, "description")
                    val originalJsonIndex = CursorUtil.getColumnIndexOrThrow(rows, "originalJson")
                    // rows.count is used only to presize the list.
                    val list = ArrayList<AugmentedSkuDetails>(rows.count)
                    while (rows.moveToNext()) {
                        val canPurchase = rows.getInt(canPurchaseIndex) != 0
                        val sku = if (rows.isNull(skuIndex)) null else rows.getString(skuIndex)
                        val type = if (rows.isNull(typeIndex)) null else rows.getString(typeIndex)
                        val price = if (rows.isNull(priceIndex)) null else rows.getString(priceIndex)
                        val title = if (rows.isNull(titleIndex)) null else rows.getString(titleIndex)
                        val description =
                            if (rows.isNull(descriptionIndex)) null else rows.getString(descriptionIndex)
                        val originalJson =
                            if (rows.isNull(originalJsonIndex)) null else rows.getString(originalJsonIndex)
                        // A NULL sku column throws NullPointerException here through !!.
                        list.add(AugmentedSkuDetails(canPurchase, sku!!, type, price, title, description, originalJson))
                    }
                    list
                } finally {
                    rows.close()
                }
            }
            2 -> {
                val rows = DBUtil.query((source as PurchaseDao).database,
                    this.argument as RoomSQLiteQuery,
                    false,
                    null)
                try {
                    val columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(rows, "data")
                    val columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(rows, "id")

                    val purchaseWrappers = ArrayList<PurchaseWrapper>(rows.count)
                    while (rows.moveToNext()) {
                        val string =
                            if (rows.isNull(columnIndexOrThrow)) null else rows.getString(
                                columnIndexOrThrow)
                        // stored as "<original json>|<signature>"
                        val str = string!!.split('|')
                        val purchase = Purchase(
                            str[0],
                            str[1])
                        val p = PurchaseWrapper(purchase)
                        p.rowId = rows.getInt(columnIndexOrThrow2)
                        purchaseWrappers.add(p)
                    }
                    purchaseWrappers
                } finally {
                    rows.close()
                }
            }
            // argument must be a Class for kind 3 and a placement id String for the remaining
            // kinds.
            3 -> (source as AdRepository).loadAll(argument as Class<*>)
            else -> AdRepository.getAdIdsForPlacement(source as AdRepository, argument as String)
        }
    }

}

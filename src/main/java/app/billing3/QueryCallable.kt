/*
 * Runs Room queries inside a Callable and turns cursor rows back into AugmentedSkuDetails,
 * AdConfig2 or PurchaseWrapper objects, reversing the layouts EntityInserter writes. call
 * dispatches on kind: kinds 0 and 2 go through readRows, and kind 1 reads a single row inline.
 * Each path opens a cursor with DBUtil.query on the DAO's database and closes it in a finally
 * block, even when mapping throws. The RoomSQLiteQuery is released only in finalize, so the same
 * instance can run call repeatedly until it is garbage-collected.
 */
package app.billing3

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.android.billingclient.api.Purchase
import org.json.JSONException
import java.util.concurrent.Callable

/**
 * One Callable for several queries, chosen by kind: 0 sku rows, 1 premium info, 2 purchases. source
 * and argument must have the types each kind casts to.
 */
class QueryCallable(
    private val source: Any,
    private val argument: Any?,
    private val kind: Int) : Callable<Any?> {
    /**
     * Runs when the object is garbage-collected; kinds other than 0 to 2 skip the cast and release
     * nothing.
     */
    protected fun finalize() {
        when (kind) {
            // the Room-backed kinds own their query and release it
            0, 1, 2 -> (argument as RoomSQLiteQuery).release()
        }
    }

    /**
     * JSONException can come from the Purchase constructor on the kind 2 path.
     */
    @Throws(JSONException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> return readRows()
            1 -> {
                val windowFunc = argument as RoomSQLiteQuery
                // The false and null arguments ask for no cursor copy and no cancellation signal.
                val window = DBUtil.query((source as PremiumInfoDao).database, windowFunc, false, null)
                return try {
                    val entitledIndex = CursorUtil.getColumnIndexOrThrow(window, "entitled")
                    val idIndex = CursorUtil.getColumnIndexOrThrow(window, "id")
                    var config: AdConfig2? = null
                    // Only the first row is read, so an empty result returns null and any extra
                    // rows are ignored.
                    if (window.moveToFirst()) {
                        // Any nonzero entitled value counts as true, and id is set after
                        // construction from its own column.
                        val primary = AdConfig2(window.getInt(entitledIndex) != 0)
                        primary.id = window.getInt(idIndex)
                        config = primary
                    }
                    config
                } finally {
                    window.close()
                }
            }
            2 -> return readRows()
        }
        // A kind outside 0 to 2 yields null.
        return null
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
                    // Column indexes are looked up once by name before the loop, and a missing
                    // column throws instead of returning -1.
                    val canPurchaseIndex = CursorUtil.getColumnIndexOrThrow(rows, "canPurchase")
                    val skuIndex = CursorUtil.getColumnIndexOrThrow(rows, "sku")
                    val typeIndex = CursorUtil.getColumnIndexOrThrow(rows, "type")
                    val priceIndex = CursorUtil.getColumnIndexOrThrow(rows, "price")
                    val titleIndex = CursorUtil.getColumnIndexOrThrow(rows, "title")
                    val descriptionIndex = CursorUtil.getColumnIndexOrThrow(rows, "description")
                    val originalJsonIndex = CursorUtil.getColumnIndexOrThrow(rows, "originalJson")
                    // The list is presized to the cursor's row count, which is how many elements
                    // the loop adds.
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
                        // The sku!! assertion throws NullPointerException on a NULL sku, because
                        // the entity's primary key field is non-nullable.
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
                        // The row id is kept on the wrapper so it carries the id of its stored
                        // row.
                        p.rowId = rows.getInt(columnIndexOrThrow2)
                        purchaseWrappers.add(p)
                    }
                    purchaseWrappers
                } finally {
                    rows.close()
                }
            }
            else -> null
        }
    }

}

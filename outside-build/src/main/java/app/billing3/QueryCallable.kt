/*
 * Runs ad-repository work chosen by kind: kind 3 loads every stored model of the Class in
 * argument, kind 5 lists the ad ids of the placement id in argument, kind 4 replaces the stored
 * placements with an incoming list, and any other kind saves argument as one model. Every branch
 * casts source to AdRepository and argument to what its kind needs, so a mismatch throws
 * ClassCastException. Reads go through readRows, writes through replacePlacements, and database
 * failures surface as DBException.
 */
package app.billing3

import android.content.ContentValues
import android.database.SQLException
import android.util.Log
import com.vungle.warren.model.Placement
import com.vungle.warren.persistence.DatabaseHelper
import storage.AdRepository

// The Vungle ad-repository kinds (3-5) of QueryCallable.kt, which nothing in the build creates.
// QueryCallable.kt holds the rest of the class.
    @Throws(DatabaseHelper.DBException::class, JSONException::class)
            3 -> return readRows()
            /**
             * Kind 4 returns null rather than rows, so its caller learns only that the replacement
             * finished without throwing.
             */
            4 -> {
                replacePlacements()
                return null
            }
            /**
             * Kind 5 shares readRows with kind 3, but there it takes the placement ad-id lookup,
             * not loadAll.
             */
            5 -> return readRows()
            else -> replacePlacements()

    /**
     * Any kind other than 4 saves argument as it stands, without the lock or the invalidation
     * step.
     */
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
                // If this update fails, the method throws before any incoming placement is looked
                // up or saved.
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
                        // Only a stored copy whose c or g differs is removed with its ads; an
                        // unchanged copy keeps its ads, and a placement with no stored copy is
                        // simply saved.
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
                    // For example, i=0 with l=5 leaves h true, while i=0 with l=Int.MIN_VALUE sets
                    // it back to false.
                    if (placement.l == Int.MIN_VALUE) {
                        placement.h = false
                    }
                    // Every incoming placement is saved, whether new, unchanged or just replaced.
                    AdRepository.saveModel(source as AdRepository, placement)
                }
            }
            else -> AdRepository.saveModel(source as AdRepository, argument)
        }
    }

            // argument must be a Class for kind 3 and a placement id String for the remaining
            // kinds.
            3 -> (source as AdRepository).loadAll(argument as Class<*>)
            else -> AdRepository.getAdIdsForPlacement(source as AdRepository, argument as String)

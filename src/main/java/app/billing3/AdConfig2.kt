/*
 * Maps one premium_info row to a Kotlin object; only entitled comes through the constructor, and
 * id starts at 1 on every instance.
 */
package app.billing3

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity of table premium_info: whether premium is owned. The id is fixed, so
 * EntityInserter's INSERT OR REPLACE keeps a single row.
 */
@Entity(tableName = "premium_info")
data class AdConfig2(val entitled: Boolean) {
    @PrimaryKey
    var id: Int = 1

    /** Premium switches the ads off. */
    val adsDisabled: Boolean get() = entitled
}

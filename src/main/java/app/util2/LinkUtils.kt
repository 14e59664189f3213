/*
 * Keeps an in-memory list of links and picks one to show. Clicked ids are added to StaticData and
 * saved right away, so later picks skip them.
 */
package app.util2

import android.content.Context
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.data.models.StaticData
import java.util.Random
import kotlin.math.min

object LinkUtils {
    var links: MutableList<Link> = ArrayList()

    fun markClickedById(context: Context, id: Int)  {
        val alreadyDisplayed = StaticData.LinkIdsClicked
        alreadyDisplayed.add(id)
        StaticData.saveData(context)
    }

    fun markClicked(ctx: Context?, link: Link) {
        val alreadyDisplayed = StaticData.LinkIdsClicked
        alreadyDisplayed.add(link.id)
        StaticData.saveData(ctx)
    }

    /**
     * Returns null when no link passes the filter.
     */
    fun pickRandomLink(priority: Link.PRIORITY, excludeCurrent: Link?): Link? {
        // The loop walks a copy of the list rather than links itself.
        val allLinks = ArrayList(links)
        val filtered = ArrayList<Link>()
        var linkToShow: Link? = null

        for (link in allLinks) {
            // A link is kept only if it is unclicked, in the current language and not the one
            // excluded. It must also be at least the requested priority and not the fixed
            // application id.
            if (!StaticData.LinkIdsClicked.contains(link.id)
                && StaticData.lang == link.language
                && link.priority.weight() >= priority.weight()
                && link.applicationId != "com.soft24hours.encyclopedia.dinosaur.books.free.offline"
                && (excludeCurrent == null || excludeCurrent.id != link.id)
            ) {
                filtered.add(link)
            }
        }

        if (filtered.isNotEmpty()) {
            // The sort is stable, so shuffling first randomizes the order among links of equal
            // weight.
            filtered.shuffle()

            if (filtered.size > 1) {
                filtered.sortWith(compareByDescending { it.priority.weight() })
            }

            // The pick is drawn from the first ten at most. For example, 25 candidates give an
            // index from 0 to 9, and 3 candidates give an index from 0 to 2.
            val limit = min(filtered.size, 10)
            val random = Random().nextInt(limit)
            linkToShow = filtered[random]
        }

        return linkToShow
    }
}

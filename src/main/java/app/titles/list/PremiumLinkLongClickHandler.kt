/*
 * Like the tap handler, it ignores the pressed url and opens the premium screen with the menu
 * start event string id.
 */
package app.titles.list

import android.content.Context
import app.ads.rewarded.OnLinkLongClickListener
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity

/** A long press on the link of the "full-text search in Premium" note opens the premium screen too. */
class PremiumLinkLongClickHandler(private val context: Context) : OnLinkLongClickListener {
    override fun onUrlLongClicked(url: String) = PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromMenu, context)
}

/*
 * Opens the premium purchase screen from the stored context, passing the menu start event string
 * id.
 */
package app.titles.list

import android.content.Context
import app.ads.rewarded.OnLinkClickListener
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity

/** A tap on the link of the "full-text search in Premium" note opens the premium screen. */
class PremiumLinkClickHandler(private val context: Context) : OnLinkClickListener {
    override fun onClick() = PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromMenu, context)
}

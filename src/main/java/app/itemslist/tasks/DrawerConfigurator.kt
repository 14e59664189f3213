/*
 * Fills a drawer slider with the given items, dispatches each click by item identifier, then
 * restores the selected item and the saved drawer state. Identifiers 0, 1, 2 and 100 switch the
 * activity's selected menu item and reload its list; the rest open screens, share the app, email
 * support or open the store page. Only the About and Settings branches set the intent that is
 * started after the when block.
 */
package app.itemslist.tasks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.util.AppHelpers
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import common.ErrorReporter
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem as DrawerItem
import io.sentry.hints.j_2
import bidon.adapter.util.BidonAdUtils
import ui.adapter.ExpandableDrawerItem

internal class DrawerConfigurator(
    private val drawerItems: List<DrawerItem<*>>,
    private val activity: MainScreenBaseActivity,
    private val savedInstanceState: Bundle?,
) : (MaterialDrawerSliderView) -> Unit {

    override fun invoke(drawerSlider: MaterialDrawerSliderView) {
        drawerSlider.itemAdapter.add(drawerItems)
        // Each clicked item is cast to ExpandableDrawerItem, so the list must hold only that type
        // or the click throws ClassCastException.
        drawerSlider.onDrawerItemClickListener = { _, drawerItem, _ ->
            val item = drawerItem as ExpandableDrawerItem
            var intent: Intent? = null
            when (item.identifier) {
                // items that switch what the list shows
                0L, 1L, 2L, 100L -> {
                    activity.selectedMenuItemId = item.identifier
                    activity.invalidateOptionsMenu()
                    // Passing false highlights the item without firing this click listener again.
                    activity.drawerSlider?.setSelection(item.identifier, false)
                    // Restarting loader 0 with the activity as callbacks drops the previous load
                    // and starts a new one.
                    activity.supportLoaderManager.restartLoader(0, null, activity)
                }
                4L -> intent = Intent(activity, AboutActivity::class.java)
                6L -> {
                    StaticData.isSettingsChangeNeedRestartApp = false
                    intent = Intent(activity, SettingsActivity::class.java)
                }
                10L -> {
                    TrackerUtils.shareApp()
                    // The share title is a localized remote string looked up by resource id.
                    val message = j_2.h().getAppComponent().remoteStrings.getLocalizedString(R.string.share_app_title)
                    ErrorReporter.shareApplication(
                        activity,
                        message
                    )
                }
                // these items do nothing here
                8L, 9L -> {}
                7L -> {
                    val emailSupport = activity.getString(R.string.emailSupport)
                    val appName = activity.getString(com.inmobi.ads.R.string.app_name)
                    // The support email gets the address, the app name, the source tag "menu" and
                    // a change-email string.
                    BidonAdUtils.sendSupportEmail(
                        activity,
                        emailSupport,
                        appName,
                        "menu",
                        activity.getString(R.string.changeEmail)
                    )
                }
                1000L -> {
                    PremiumBayActivity.startPremiumBayActivity(
                        R.string.BuyEventStartFromMenu,
                        activity
                    )
                }
                1002L -> {
                    // The store URL is opened with the intent restricted to the
                    // com.android.vending package; if no activity can handle it, the thrown
                    // exception's message is shown as a toast instead of crashing.
                    val appUri = Uri.parse(ErrorReporter.getStoreUrl(activity))
                    val intentGoogle = Intent(Intent.ACTION_VIEW, appUri)
                    intentGoogle.setPackage("com.android.vending")
                    try {
                        activity.startActivity(intentGoogle)
                    } catch (e: Exception) {
                        AppHelpers.showToast(activity.baseContext, ErrorReporter.getErrorMessage(e))
                    }
                }
            }
            intent?.let(activity::startActivity)
            false
        }
        //set the state
        drawerSlider.hasStableIds = true
        drawerSlider.setClickable(true)
        // Restores the highlight from the stored id without triggering the listener above.
        drawerSlider.setSelection(
            activity.selectedMenuItemId,
            false
        ) //set the selected item via the identifier
        // Restores drawer state from the bundle given at construction, which is null on a fresh
        // start.
        drawerSlider.setSavedInstance(savedInstanceState)
    }
}

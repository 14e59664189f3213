/*
 * Initializes the list loader, opens a page named in the launch intent on a fresh start, and shows
 * the rate dialog once the stored start count and the days since first start pass the configured
 * thresholds.
 */
package app.itemslist.tasks

import android.os.Bundle
import app.dialog.RateDialogFragment
import com.sylerel.medical.app.data.models.StaticData
import io.sentry.hints.j_2
import java.util.Calendar
import java.util.concurrent.TimeUnit

internal suspend fun rateDialog(
    activity: MainScreenBaseActivity,
    savedInstanceState: Bundle?,
) {
    activity.supportLoaderManager.initLoader(0, null, activity)
    if (savedInstanceState == null) {
        val extras = activity.intent.extras
        if (extras != null) {
            // A missing extra defaults to empty, which skips opening a page.
            val pageName = extras.getString("page_name", "")
            if (pageName.isNotEmpty()) {
                j_2.l()
                // with brings the companion into scope so its extension can be called on activity.
                with(MainScreenBaseActivity) { activity.openUrlAfterInterstitial(pageName) }
            }
        }
    }

    if (!activity.isFinishing) {
        val appContext = activity.applicationContext
        var showDialog = false

        if (StaticData.onRate && StaticData.isDetailsStartRate) {
            val calendarSavedDate = Calendar.getInstance()
            calendarSavedDate.timeInMillis = StaticData.dateFirstStart

            val currentCalendar = Calendar.getInstance()
            val currentDay = currentCalendar[Calendar.DAY_OF_MONTH]
            val savedDateDay = calendarSavedDate[Calendar.DAY_OF_MONTH]
            // Whole days since the first start.
            val daysDifference = TimeUnit.MILLISECONDS.toDays(currentCalendar.timeInMillis - calendarSavedDate.timeInMillis)
            val settings = j_2.h().getAppComponent()
            // Both thresholds must pass: with a count threshold of 3 and a day threshold of 2, the
            // fourth start 50 hours after the first gives toDays 2 and shows the dialog.
            if (StaticData.firstStartCount > settings.rateDialogFirstStartCount && daysDifference >= settings.rateDialogCurrentsDayDifference) {
                StaticData.onRateDialogShown(appContext)
                showDialog = true
            }
        }

        if (showDialog) {
            val frag = RateDialogFragment()
            frag.show(activity.supportFragmentManager, "dlgRate")
        }
    }
}

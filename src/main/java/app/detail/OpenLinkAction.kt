package app.detail

import toolbar.FinestWebViewBuilder
import android.content.Intent
import android.os.Build
import app.ads.TypedUrl
import com.devanna.utils.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import common.ErrorReporter

class OpenLinkAction(
    private val action: TypedUrl,
    private val activity: BaseDetailActivity,
) {
    suspend fun run() {
        val url = action.url
        // Second type opens the browser, third an in-app web view, all others the detail screen
        when (action.type.ordinal) {
            1 -> {
                ErrorReporter.openUrl(activity, url)
            }
            2 -> {
                with(FinestWebViewBuilder(activity)) {
                    // Any theme value other than 0 counts as dark.
                    darkTheme = StaticData.theme != 0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The themed style is only assigned on Android Q and above; older versions
                        // leave themeResId unset.
                        themeResId = if (darkTheme) R.style.FinestWebViewTheme_Dark else R.style.FinestWebViewTheme_Light
                    }
                    show(url)
                }
            }
            else -> {
                val intent = Intent(activity, DetailActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
        }
        // Runs after every branch, so the wait dialog closes whichever way the link opened.
        activity.waitDialog.dismissAllowingStateLoss()
    }
}

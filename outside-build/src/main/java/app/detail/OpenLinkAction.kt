package app.detail

import toolbar.a_2
import android.content.Intent
import android.os.Build
import app.ads.TypedUrl
import com.devanna.utils.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import util.ErrorReporter

class OpenLinkAction(
    private val action: TypedUrl,
    private val activity: DetailActivity2,
) {
    suspend fun run() {
        val url = action.url
        // Second type opens the browser, third an in-app web view, all others the detail screen
        when (action.type.ordinal) {
            1 -> {
                ErrorReporter.openUrl(activity, url)
            }
            2 -> {
                with(a_2(activity)) {
                    // Any theme value other than 0 counts as dark.
                    k = StaticData.theme != 0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The themed style is only assigned on Android Q and above; older versions
                        // leave f unset.
                        f = if (k) R.style.FinestWebViewTheme_Dark else R.style.FinestWebViewTheme_Light
                    }
                    a(url)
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

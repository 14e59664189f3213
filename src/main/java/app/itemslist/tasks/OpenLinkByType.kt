/*
 * Opens a link's external address in one of three ways chosen by its type, then closes the wait
 * dialog in every case.
 */
package app.itemslist.tasks

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.devanna.utils.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import app.detail.LinkInfo
import toolbar.FinestWebViewBuilder

class OpenLinkByType(val link: LinkInfo, val activity: MainScreenBaseActivity) {
    suspend fun run(){
        val url = link.externalUrl

        // 1: open in the external browser, 2: open in the in-app web view
        when (link.type.ordinal){
            1 -> activity.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            ))
            2 -> {
                val builder =
                    FinestWebViewBuilder(activity)
                // Any nonzero theme value selects the dark web view theme.
                builder.darkTheme = StaticData.theme != 0
                // Theme style is set only on API 29 and newer; older versions keep the builder
                // default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    builder.themeResId = if (builder.darkTheme) R.style.FinestWebViewTheme_Dark else R.style.FinestWebViewTheme_Light
                }
                builder.show(url)
            }
            else -> {
                val intent = Intent(activity, DetailActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
        }
        activity.waitDialog.dismissAllowingStateLoss()
    }
}

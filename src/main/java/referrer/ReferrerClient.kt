package referrer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService

/**
 * The install-referrer client state that ItemsListActivity.startReferrerListening drives: 0 disconnected,
 * 1 connecting, 2 connected, 3 closed. The service is the Play Store's referrer service from the
 * install-referrer library.
 */
class ReferrerClient(context: Context) {
    val context: Context = context.applicationContext
    var clientState = 0
    var service: IGetInstallReferrerService? = null
    var serviceConnection: ReferrerServiceConnection? = null

    /** The Play Store serves the referrer from version 8.3.73 (version code 80837300). */
    fun isPlayStoreCompatible(): Boolean = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Asks the connected service for this package's referrer. */
    val installReferrer: ReferrerDetails
        get() = ReferrerDetails(service!!.c(Bundle().apply { putString("package_name", context.packageName) }))
}

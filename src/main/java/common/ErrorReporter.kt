package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.util2.Logger2
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Error texts for the user, non-fatal error reports (log and crash reporter), and the store and
 * share links that go with them.
 */
object ErrorReporter {
    /** A readable one-line text for a toast or dialog. */
    @JvmStatic
    fun getErrorMessage(e: Throwable): String = e.localizedMessage ?: e.javaClass.simpleName

    @JvmStatic
    fun getErrorTrace(e: Throwable): String = Log.getStackTraceString(e)

    @JvmStatic
    fun report(e: Throwable) = report(e.javaClass.simpleName, e)

    @JvmStatic
    fun report(message: String, e: Throwable) {
        Logger2.logErrorWithCause("ErrorReporter", message, e)
        FirebaseCrashlytics.getInstance().log(message)
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /** The publisher's page of apps in the Play Store. */
    @JvmStatic
    fun getStoreUrl(context: Context): String =
        "https://play.google.com/store/apps/developer?id=publisher.example&referrer=utm_source%3D" + context.packageName

    @JvmStatic
    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Shares the app's store link through the chooser titled [title]. */
    @JvmStatic
    fun shareApplication(activity: Activity, title: String) {
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
        activity.startActivity(Intent.createChooser(send, title))
    }
}

/*
 * Hands a url or plain text to other apps through implicit intents.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the url in the app that handles it (browser, store).
 */
fun Context.goToLink(url: String) {
    // NEW_TASK lets this start an activity from a context that is not an activity.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Offers the text to the apps that can share it.
 */
fun Activity.shareText(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // The chooser is always shown, with no title, even when only one app could take the text.
    startActivity(Intent.createChooser(send, null))
}

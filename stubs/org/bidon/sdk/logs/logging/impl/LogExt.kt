// Stand-in for the Bidon mediation SDK (not served here): its info log goes to the Android log.
package org.bidon.sdk.logs.logging.impl

fun logInfo(tag: String, message: String) {
    android.util.Log.i(tag, message)
}

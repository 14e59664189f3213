/*
 * Holds independent ads helpers that share no state and need no call order. Some turn loose input
 * into a fixed form: integer codes into debug property keys, asset bytes into UTF-8 text, and
 * ContentValues entries into booleans. Others work on platform objects by deleting file trees
 * depth-first, logging only when enabled, setting drawer item icons and text, and feeding two
 * LiveData sources into one MediatorLiveData.
 */
package app.ads

import android.content.ContentValues
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.iconics2.IconImageHolder
import app.recycler.selection.ExpandableItem
import app.recycler.selection.FlexibleItem
import app.recycler.selection.InstallerInfo
import com.mikepenz.iconics.typeface.IIcon
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import livedata.combine.PairZipper
import livedata.combine.SourceObserver
import livedata.combine.ZipAndPostAction
import ui.adapter.MenuDrawerItem
import ui.adapter.ExpandableDrawerItem
import ui2.StringHolder

/**
 * Codes 1 to 7 map to fixed keys, and any other code, including 0, throws NullPointerException.
 */
fun Int.getDebugPropertyKey(): String = when (this) {
    1 -> "debug.appodeal.sdk.postbid"
    2 -> "debug.appodeal.sdk.testmode"
    3 -> "debug.appodeal.sdk.url"
    4 -> "debug.appodeal.sdk.log"
    5 -> "debug.appodeal.sdk.loglevel"
    6 -> "debug.appodeal.sdk.testactivity"
    7 -> "debug.appodeal.sdk.networks"
    else -> throw NullPointerException()
}

/**
 * Returns the whole asset as UTF-8 text, or prints the stack trace and returns null if opening or
 * reading fails; a null fileName throws at the !! instead.
 */
fun readAssetAsString(context: Context, fileName: String?): String? {
    try {
        val am = context.assets
        val inputStream: InputStream = am.open(fileName!!)
        val buffer = inputStream.use {
            val size: Int = inputStream.available()
            ByteArray(size).also { inputStream.read(it) }
        }
        return String(buffer, StandardCharsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}

fun File.deleteRecursively() {
    // Children are deleted first so the directory is empty when delete runs; a null listing is
    // skipped, and delete results are ignored.
    if (isDirectory) {
        val childFiles = listFiles()
        childFiles?.forEach {
            it.deleteRecursively()
        }
    }
    delete()
}

// Accepts Boolean values as well as "true"/"1" strings and non-zero numbers
fun readBoolean(key: String?, values: ContentValues): Boolean {
    // A missing key or a stored null gives false. Otherwise "TRUE" gives true and "yes" gives
    // false, while 2.5 truncates to 2 and gives true and 0.5 truncates to 0 and gives false.
    val value = values.get(key) ?: return false
    return try {
        value as Boolean
    } catch (e: ClassCastException) {
        if (value is CharSequence) {
            value.toString().toBoolean() || "1" == value
        } else {
            value is Number && value.toInt() != 0
        }
    }
}

fun logReferrerWarning(message: String?) {
    if (android.util.Log.isLoggable("InstallReferrerClient", android.util.Log.WARN)) {
        android.util.Log.w("InstallReferrerClient", message)
    }
}

fun MenuDrawerItem.setIcon(value: IIcon) {
    IconImageHolder().apply {
        padding = -1
        iicon = value
    }.let { iconicsDrawable ->
        iconHolder = iconicsDrawable
        // One holder serves both states, so the icon stays the same when the item is selected.
        selectedIconHolder = iconicsDrawable
    }
}

fun MenuDrawerItem.setTextRes(value: Int) {
    textHolder = StringHolder().apply {
        textRes = value
    }
}

fun <First : Any, Second : Any> zipLiveData(
    first: LiveData<First>,
    second: LiveData<Second>
): MediatorLiveData<Pair<Any?, Any?>> {
    val zipFunction = PairZipper
    return MediatorLiveData<Pair<Any?, Any?>>().also { result ->
        val liveData1 = InstallerInfo<First>(3)
        val liveData2 = InstallerInfo<Second>(3)
        val zipAction = ZipAndPostAction(liveData1, liveData2, zipFunction, result)
        // Both sources share zipAction, which tells them apart by index 0 or 1.
        result.addSource<First>(
            first,
            SourceObserver(
                liveData1,
                zipAction,
                0
            )
        )
        result.addSource<Second>(
            second,
            SourceObserver(
                liveData2,
                zipAction,
                1
            )
        )
    }
}

/*
 * Holds named strings received as JSON lists and resolves certain Android string resource ids to
 * them. addString merges parsed entries into stringsByName keyed by name. getLocalizedString maps
 * an id to a name, picks the value whose lang equals StaticData.lang, and otherwise falls back to
 * getString(id) on the object returned by j_2.i().
 */
package config.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.data.models.RemoteString
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import common.ErrorReporter

class RemoteStrings {
  val stringsByName = mutableMapOf<String, RemoteString>()

  fun addString(jsonStr: String) {
    // Empty input is skipped. Invalid JSON is reported via ErrorReporter.report and fails before any
    // entry is stored, so existing entries stay.
    if (jsonStr.isEmpty()) return

    // The TypeToken keeps the generic List<RemoteString> type that erasure would otherwise drop
    // from the class literal.
    val typeRemoteString = object : TypeToken<List<RemoteString>>() {}.type

    try {
      val strings: List<RemoteString> = Gson().fromJson(jsonStr, typeRemoteString)
      strings.forEach { remoteString ->
        val name = remoteString.name
        // With duplicate names, the last entry in the list wins, and later addString calls
        // overwrite earlier ones.
        stringsByName[name] = remoteString
      }
    } catch (e: Exception) {
      ErrorReporter.report("json: $jsonStr", e)
    }
  }

  fun getLocalizedString(id: Int): String {
    val name = when (id) {
      R.string.scanner_active_rewarded_ads_title -> "scanner_active_rewarded_ads_title"
      R.string.scanner_active_rewarded_ads_message -> "scanner_active_rewarded_ads_message"
      R.string.scanner_active_rewarded_ads_ok -> "scanner_active_rewarded_ads_ok"
      R.string.scanner_active_rewarded_ads_cancel -> "scanner_active_rewarded_ads_cancel"
      R.string.scanner_active_rewarded_ads_bay_premium -> "scanner_active_rewarded_ads_bay_premium"

      // These two ids map to names that differ from their resource names.
      R.string.share_app_title -> "menu_share_title_chooser"
      R.string.share_app_menu -> "menu_share_item_title"

      R.string.alert_start_rewarded_for_clear_history_title -> "alert_start_rewarded_for_clear_history_title"
      R.string.alert_start_rewarded_for_clear_history_msg -> "alert_start_rewarded_for_clear_history_msg"
      R.string.alert_start_rewarded_for_export_import_title -> "alert_start_rewarded_for_export_import_title"
      R.string.alert_start_rewarded_for_export_import_msg -> "alert_start_rewarded_for_export_import_msg"
      else -> ""
    }
    val langCode = StaticData.lang

    // Example: lang "ru" and an entry holding only "en" gives null from firstOrNull, so the
    // resource string is returned. An unmatched name falls back the same way.
    return stringsByName[name]?.localizeStrings
      ?.firstOrNull { it.lang == langCode }
      ?.value
      ?: j_2.i().getString(id)
  }
}

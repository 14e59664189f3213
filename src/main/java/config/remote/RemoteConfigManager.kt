/*
 * Loads Firebase Remote Config values into the mutable fields of a lazily created singleton. The
 * fields start from hardcoded values that match the defaults map registered with Firebase.
 * fetchConfig builds a Gson, registers the defaults, fetches and activates under a timeout, then
 * copies each key into its field in order. JSON-valued keys are decoded into cross-promo and
 * spellcheck settings, and string lists are merged into RemoteStrings. An exception midway leaves
 * earlier keys updated and later ones at their previous values, and getSpellcheckForLang reflects
 * whatever configSpellcheck holds at call time.
 */
package config.remote

import android.graphics.Color
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sylerel.medical.app.ads.models.CrossPromoSettings
import com.sylerel.medical.app.ads.models.CrossPromoSettingsAdapter
import com.sylerel.medical.app.ads.models.toCrossPromoSettings
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheck
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import io.sentry.hints.j_2
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await
import common.ErrorReporter
import app.ads.readAssetAsString

/**
 * Сингтон, возвращаемый методом [getInstance] выполняет чтение remote config.
 */
class RemoteConfigManager private constructor() {
  /**
   * Each initial value here equals its entry in buildDefaults and stays until fetchConfig reads
   * the key.
   */
  var rateDialogFirstStartCount: Int = 2
    private set

  var rateDialogCurrentsDayDifference: Int = 0
    private set

  @JvmField var fullscreenAdsCountFromInstall: Int = 5
  @JvmField var fullscreenAdsCountFromStartApp: Int = 0
  @JvmField var fullscreenAdsCycleCount: Int = 4

  @JvmField var scannerActiveCountFromInstall: Int = 3
  @JvmField var scannerActiveCountToStartAds: Int = 2

  // Локальное значение из файла "adsnetworks.json", либо пустой JSON-объект.
  var adsNetworksJson: String = readAssetAsString(j_2.i(), "adsnetworks.json") ?: "{}"

  /**
   * Starts as the companion default; fetchConfig replaces it only when the remote JSON is
   * non-empty and parses.
   */
  var crossPromoSettings: CrossPromoSettings = defaultCrossPromoSettings

  /**
   * One instance for the singleton's lifetime, so entries from every fetchConfig call accumulate
   * here.
   */
  val remoteStrings: RemoteStrings = RemoteStrings()

  /**
   * Configurable colors
   */
  var scannerActiveOkColor: Int = Color.parseColor("#5FD1DF")
  /**
   * Color.parseColor reads eight hex digits as alpha first, then red, green and blue.
   */
  var scannerActiveCancelColor: Int = Color.parseColor("#99a5a299")
  var scannerActiveBayPremiumColor: Int = Color.parseColor("#5896F4")

  var pdfExportJsonUrl: String = ""
  var pdfExportRepeatCount: Int = 4
  var pdfExportRepeatSpeed: Int = 1

  var featurePromoLinks: Boolean = false

  var promoLinksUrl: String = ""

  var configSpellcheck: ConfigSpellcheck = defaultConfigSpellcheck

  /**
   * Чтение remote config.
   * Любая ошибка не пробрасывается, а передаётся в [ErrorReporter.report].
   */
  suspend fun fetchConfig() {
    try {
      // The adapter is used both when buildDefaults serializes the default cross-promo settings
      // and when crosspromo_settings is parsed. Pretty printing only affects toJson output.
      val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CrossPromoSettings::class.java, CrossPromoSettingsAdapter())
        .setPrettyPrinting()
        .create()
      // Built before any fetch from the current adsNetworksJson, so the asset value, or a
      // previously fetched one, becomes the default for adsNetworksData.
      val defaults = buildDefaults(gson)

      val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
      val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setFetchTimeoutInSeconds(30)
        .build()
      mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
      // Defaults must be set before fetchAndActivate so that every read below returns a value for
      // keys missing remotely.
      mFirebaseRemoteConfig.setDefaultsAsync(defaults).await()
      mFirebaseRemoteConfig.setDefaultsAsync(defaults).await()

      // 30500 ms is just over the 30 s fetch timeout. If it fires, the timeout exception reaches
      // the outer catch before any field is assigned.
      withTimeout(30500L) {
        mFirebaseRemoteConfig.fetchAndActivate().await()
      }
      // getLong returns a Long, and toInt keeps only its low 32 bits, so out-of-range remote
      // values wrap.
      rateDialogFirstStartCount =
        mFirebaseRemoteConfig.getLong("rate_dialog_first_start_count").toInt()
      rateDialogCurrentsDayDifference =
        mFirebaseRemoteConfig.getLong("rate_dialog_currents_day_difference").toInt()


      fullscreenAdsCountFromInstall =
        mFirebaseRemoteConfig.getLong("fullscreen_ads_count_from_install").toInt()
      fullscreenAdsCountFromStartApp =
        mFirebaseRemoteConfig.getLong("fullscreen_ads_count_from_start_app").toInt()
      fullscreenAdsCycleCount =
        mFirebaseRemoteConfig.getLong("fullscreen_ads_cycle_count").toInt()

      // Overwrites the asset-based value; when the key is absent remotely, Firebase returns the
      // default registered above.
      adsNetworksJson = mFirebaseRemoteConfig.getString("adsNetworksData")

      val jsonStr = mFirebaseRemoteConfig.getString("crosspromo_settings")
      // An empty value or a parse error leaves crossPromoSettings unchanged. A parse error is
      // reported with ErrorReporter.report and does not stop the remaining keys.
      if (jsonStr.isNotEmpty()) {
        try {
          crossPromoSettings = gson.fromJson(jsonStr, CrossPromoSettings::class.java)
        } catch (e: Exception) {
          ErrorReporter.report("jsonStr is '$jsonStr'", e)
        }
      }

      scannerActiveCountFromInstall =
        mFirebaseRemoteConfig.getLong("scanner_active_count_from_install").toInt()
      scannerActiveCountToStartAds =
        mFirebaseRemoteConfig.getLong("scanner_active_count_to_start_ads").toInt()

      // All three keys feed the same map, so a name appearing under a later key replaces the entry
      // from an earlier one.
      remoteStrings.addString(
        mFirebaseRemoteConfig.getString("scanner_active_rewarded_dialog_strings")
      )
      remoteStrings.addString(
        mFirebaseRemoteConfig.getString("menu_share_strings")
      )
      remoteStrings.addString(
        mFirebaseRemoteConfig.getString("rewarded_features")
      )

      // parseColor throws on a malformed string. The outer catch then skips every later key, so
      // the PDF export, promo and spellcheck fields keep their previous values.
      scannerActiveOkColor = Color.parseColor(
        mFirebaseRemoteConfig.getString("scanner_active_rewarded_dialog_ok_color")
      )
      scannerActiveCancelColor = Color.parseColor(
        mFirebaseRemoteConfig.getString("scanner_active_rewarded_dialog_cancel_color")
      )
      scannerActiveBayPremiumColor = Color.parseColor(
        mFirebaseRemoteConfig.getString("scanner_active_rewarded_dialog_bay_premium_color")
      )

      pdfExportJsonUrl = mFirebaseRemoteConfig.getString("pdf_export_json_url")
      pdfExportRepeatCount = mFirebaseRemoteConfig.getLong("pdf_export_repeat_count").toInt()
      pdfExportRepeatSpeed = mFirebaseRemoteConfig.getLong("pdf_export_repeat_speed").toInt()

      featurePromoLinks = mFirebaseRemoteConfig.getBoolean("feature_promo_links")
      promoLinksUrl = mFirebaseRemoteConfig.getString("promo_links_url")


      val adCelBannerRefreshInterval = mFirebaseRemoteConfig.getLong("adCel_banner_refresh_interval").toInt()

      val exportImportIconJsonUrl = mFirebaseRemoteConfig.getString("export_import_icon_json_url")
      val exportImportIconRepeatCount = mFirebaseRemoteConfig.getLong("export_import_icon_repeat_count").toInt()
      val exportImportIconRepeatSpeed = mFirebaseRemoteConfig.getLong("export_import_icon_repeat_speed").toInt()

      // Same rule as crosspromo_settings: an empty value keeps the current settings, and a parse
      // failure is reported without aborting the method.
      val jsonStrSpellcheck = mFirebaseRemoteConfig.getString("config_spellcheck")
      if (jsonStrSpellcheck.isNotEmpty()) {
        try {
          configSpellcheck = gson.fromJson(jsonStrSpellcheck, ConfigSpellcheck::class.java)
        } catch (e: Exception) {
          ErrorReporter.report("jsonStrSpellcheck is '$jsonStrSpellcheck'", e)
        }
      }
    } catch (error: Throwable) {
      // The catch also receives cancellation, including from withTimeout. Running the report in
      // NonCancellable lets it complete in an already cancelled coroutine.
      withContext(NonCancellable) {
        ErrorReporter.report(error)
      }
    }
  }

  /**
   * Построение значений по умолчанию для remote config.
   */
  private fun buildDefaults(gson: Gson): HashMap<String, Any> {
    // Keys must match those read in fetchConfig. Numeric defaults are Ints, which Firebase returns
    // through getLong.
    return hashMapOf(
      Pair("rate_dialog_first_start_count", 2),
      Pair("rate_dialog_currents_day_difference", 0),
      Pair("fullscreen_ads_count_from_install", 5),
      Pair("fullscreen_ads_count_from_start_app", 0),
      Pair("fullscreen_ads_cycle_count", 4),
      Pair("adsNetworksData", adsNetworksJson),
      Pair("crosspromo_settings", gson.toJson(defaultCrossPromoSettings)),
      Pair("scanner_active_count_from_install", 3),
      Pair("scanner_active_count_to_start_ads", 2),

      Pair("scanner_active_rewarded_dialog_ok_color", "#5FD1DF"),
      Pair("scanner_active_rewarded_dialog_cancel_color", "#99a5a299"),
      Pair("scanner_active_rewarded_dialog_bay_premium_color", "#5896F4"),

      Pair("pdf_export_json_url", ""),
      Pair("pdf_export_repeat_count", 4),
      Pair("pdf_export_repeat_speed", 1),

      Pair("feature_promo_links", false),
      Pair("promo_links_url", ""),

      Pair("adCel_banner_refresh_interval", 25),

      Pair("config_spellcheck", gson.toJson(defaultConfigSpellcheck))
    )
  }

  /**
   * Метод возвращает настройки spellcheck для текущего языка [StaticData.lang].
   * Если для него настроек нет - возвращаются настройки для "all",
   * а если нет и их - настройки с отключённым spellcheck.
   */
  fun getSpellcheckForLang(): ConfigSpellcheckForLang {
    // Lookup order is current language, then "all", then a disabled setting. Example: lang "de"
    // with only an "all" entry returns the "all" entry.
    return if (configSpellcheck.langs.containsKey(StaticData.lang)) {
      configSpellcheck.langs[StaticData.lang]!!
    } else {
      if (configSpellcheck.langs.containsKey("all")) {
        configSpellcheck.langs["all"]!!
      } else {
        ConfigSpellcheckForLang(isEnabled = false)
      }
    }
  }

  companion object {
    @Volatile
    private var INSTANCE: RemoteConfigManager? = null
    /**
     * Double-checked locking: the volatile read skips the lock once set, and the second check
     * inside synchronized ensures only one instance is created.
     */
    fun getInstance(): RemoteConfigManager =
      INSTANCE ?: synchronized(RemoteConfigManager::class.java) {
        INSTANCE ?: RemoteConfigManager().also { INSTANCE = it }
      }

    // Кросспромо конфигурация по умолчанию.
    internal val defaultCrossPromoSettings = toCrossPromoSettings(
      "#5FD1DF",
      "#5C16CC",
      45000,
      false, 5
    )

    /**
     * Only "all" is present and disabled, so every language resolves to disabled spellcheck until
     * remote config supplies entries.
     */
    private val defaultConfigSpellcheck = ConfigSpellcheck(
      langs = mapOf(
        Pair("all", ConfigSpellcheckForLang(isEnabled = false))
      )
    )
  }
}

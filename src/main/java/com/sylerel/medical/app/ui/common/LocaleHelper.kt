package com.sylerel.medical.app.ui.common

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import com.sylerel.medical.app.data.models.StaticData
import java.util.Locale

/** Gives each screen the language chosen in the settings (pref "lang"). */
object LocaleHelper {
    /** Wraps the base context of an activity in a configuration with the saved language. */
    @JvmStatic
    fun onAttach(context: Context): Context {
        val lang = PreferenceManager.getDefaultSharedPreferences(context).getString("lang", StaticData.lang)!!
        val locale = getLocaleForLang(lang)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /** The locale of a language tag as split installs name them ("en", "pt-BR"). */
    @JvmStatic
    fun getLocaleForLang(lang: String): Locale = Locale.forLanguageTag(lang.replace('_', '-'))

    @JvmStatic
    fun getCurrentLocale(): Locale = getLocaleForLang(StaticData.lang)
}

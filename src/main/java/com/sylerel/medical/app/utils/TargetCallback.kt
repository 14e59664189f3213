package com.sylerel.medical.app.utils

import app.splash.SplashActivity
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * One-argument callbacks that hand a value on to their target, by kind.
 * Kind 7 (target: the splash): billing and start-up data are ready, so the language step starts:
 * with the language and the wanted modules installed, applyLanguage goes on at once; otherwise
 * they are requested and SplitStateListener goes on when the session reports.
 */
class TargetCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            7 -> {
                val activity = target as SplashActivity
                val manager = activity.splitInstallManager!!
                val lang = StaticData.lang
                val modules = ArrayList<String>()
                if (StaticData.images_offline) modules.add(activity.getString(R.string.features_name_template, lang))
                if (PreferencesHelper.isAdsDisabled(activity)) modules.add(activity.getString(R.string.features_fts_name_template))
                if (manager.installedLanguages.contains(lang) && manager.installedModules.containsAll(modules)) {
                    activity.applyLanguage(lang)
                } else {
                    val request = SplitInstallRequest.newBuilder().addLanguage(LocaleHelper.getLocaleForLang(lang))
                    modules.forEach { request.addModule(it) }
                    manager.startInstall(request.build())
                }
            }
            // Kind 5 (target: the main list's LaunchIfIdle): a clicked row's ClickedItem goes on to it.
            5 -> (target as (Any?) -> Unit).invoke(value)
            else -> throw IllegalArgumentException("TargetCallback kind $kind")
        }
    }
}

/*
 * Keeps a persisted true/false choice between offline and online images, defaulting to false when
 * nothing is stored. The summary reads that value each time the row is drawn; a click while ads
 * are disabled opens OfflineImagesDialogFragment with the language code and the current value, and
 * the dialog's toggle callback writes the new value back and refreshes the row.
 */
package com.sylerel.medical.app.ui.settingscreen.preferences.offlineimages

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class OfflineImagesPreference(
    context: Context,
    attrs: AttributeSet?
) : Preference(context, attrs) {

    /**
     * The choice between the two strings rests only on the persisted value, so an unset value
     * shows the online text.
     */
    override fun getSummary(): CharSequence? {
        return if (getPersistedBoolean(false)) {
            a_2.g(R.string.dynamic_features_manager_text_lablel_offline_image)
        } else {
            a_2.g(R.string.dynamic_features_manager_text_lablel_online_image)
        }
    }

    override fun onClick() {
        super.onClick()
        if (PreferencesHelper.isAdsDisabled(context)) {
            // A context that is not an AppCompatActivity gives a null manager, so no dialog is
            // shown.
            val currentContext = context as? AppCompatActivity
            val fragmentManager = currentContext?.supportFragmentManager
            if (fragmentManager != null) {
                val initIsChecked = getPersistedBoolean(false)
                val langCode =
                    PreferenceManager.getDefaultSharedPreferences(context).getString("lang", StaticData.DEFAULT_LANG)
                if (langCode != null) {
                    val dialog = OfflineImagesDialogFragment()
                    val args = Bundle().apply {
                        putString("langCode", langCode)
                        putBoolean("initIsChecked", initIsChecked)
                    }
                    dialog.arguments = args
                    // Persisting before notifyChanged makes the redrawn summary read the newly
                    // stored value.
                    dialog.offlineImagesDidToggleListener = {
                        persistBoolean(it)
                        notifyChanged()
                    }
                    dialog.show(fragmentManager, "OfflineImagesDialogFragment")
                }
            }
        } else {
            setOnPreferenceClickListener {
                RunFeaturesUtils.showPurchaseSubscriptionDialog((context as ContextProvider).contextProvider)
                true
            }
        }
    }
}

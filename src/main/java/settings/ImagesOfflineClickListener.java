package settings;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity;

/**
 * Offline images are a premium feature: a tap without premium leaves the box unchecked and opens
 * the premium screen.
 */
public final class ImagesOfflineClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    public ImagesOfflineClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((CheckBoxPreference) preference).setChecked(false);
        PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromSettings, activity);
        return true;
    }
}

/*
 * Rewrites a preference's summary as its value changes, before the value is saved. A list
 * preference shows the entry at the new value's index, a two-state preference is left alone, and
 * any other preference shows the value's text.
 */
package settings;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.sylerel.medical.app.ui.settingscreen.SettingsActivity;

/**
 * Shows each setting's value as its summary: the chosen entry of a list, the value of others (a
 * check box shows its own state). The value is always accepted and stored.
 */
public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsActivity activity;

    public SettingsChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String text = value.toString();
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            // findIndexOfValue gives -1 for a value that is not among the entry values, and the
            // summary is then cleared. For example, values s and l with entries Small and Large
            // turn l into index 1 and the summary Large.
            int index = list.findIndexOfValue(text);
            preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
        } else if (!(preference instanceof TwoStatePreference)) {
            preference.setSummary(text);
        }
        return true;
    }
}

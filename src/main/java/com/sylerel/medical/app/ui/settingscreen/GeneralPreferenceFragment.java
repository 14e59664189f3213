package com.sylerel.medical.app.ui.settingscreen;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;

/**
 * General settings.
 * This fragment is shown within {@link SettingsActivity}
 */

public class GeneralPreferenceFragment extends PreferenceFragment {


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);

		// SettingsActivity knows how to respond to preference changes.
		// Attach the preference change listener to be notified when the settings change.
		SettingsActivity settingsActivity = (SettingsActivity) getActivity();
		// The host must be SettingsActivity or the cast throws. Each key must exist in
		// pref_general, because a null preference fails inside bindPreference.
		settingsActivity.bindPreference(findPreference("lang"));
		settingsActivity.bindPreference(findPreference("fontSize"));
		settingsActivity.bindPreference(findPreference("theme"));
	}
}

/*
 * Runs the settings screen on top of BaseSettingsActivity, with each lifecycle override delegating
 * to a public method that calls the matching super method. If StaticData is not loaded, onCreate
 * restarts the app. Otherwise it copies the current theme, language, font size and images-offline
 * values from StaticData, reloads StaticData and sets the title and up arrow. onPostCreate
 * inflates pref_general and binds preferences to one shared SettingsChangeListener, firing it once
 * with each stored value. onPause compares those copies with the saved preferences; any difference
 * flags that the app needs a restart and sends an analytics event.
 */
package com.sylerel.medical.app.ui.settingscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.common.LocaleHelper;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import com.sylerel.medical.app.utils.analytics.TrackerUtils;
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;

import io.sentry.hints.j_2;

import java.util.List;

import settings.BaseSettingsActivity;
import settings.SettingsChangeListener;
import settings.ImagesOfflineClickListener;

/**
 * Activity to representing The Setting Screen of the software.
 */
public class SettingsActivity extends BaseSettingsActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * theme, lang, fontSize and imagesOffline are copies taken in initSettings and compared
     * against saved preferences in checkChangesAndTrack.
     */
    public int theme;
    public String lang;
    public int fontSize;
    public Boolean imagesOffline;
    /**
     * The default SharedPreferences, assigned in initSettings.
     */
    public SharedPreferences preferences;
    /**
     * One listener instance is shared by every bound preference.
     */
    public final SettingsChangeListener changeListener = new SettingsChangeListener(this);

    @Override
    public final void attachBaseContext(Context newBase) {
        attachLocale(newBase);
    }

    public final void attachLocale(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
        SplitCompat.installActivity(this);
    }

    public final void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);

        // Trigger the listener now with the stored value, trying each value type in turn.
        try {
            // getString is tried first. SharedPreferences throws ClassCastException when the
            // stored value has another type, so each catch retries as boolean (default true), then
            // int (0), then long (0). For example, an int fontSize fails as string and as boolean,
            // then succeeds as int. A missing key returns the "" default, so the listener gets ""
            // even for a checkbox. An exception thrown by the listener itself also moves on to the
            // next attempt.
            changeListener.onPreferenceChange(
                    preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), "")
            );
        } catch (Exception e) {
            try {
                changeListener.onPreferenceChange(
                        preference,
                        PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                                .getBoolean(preference.getKey(), true)
                );
            } catch (Exception ex) {
                try {
                    changeListener.onPreferenceChange(
                            preference,
                            PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                                    .getInt(preference.getKey(), 0)
                    );
                } catch (Exception exx) {
                    // The long attempt has no catch, so a failure here propagates out of
                    // bindPreference.
                    changeListener.onPreferenceChange(
                            preference,
                            PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                                    .getLong(preference.getKey(), 0)
                    );
                }
            }
        }
    }

    /**
     * Adds no headers; the preferences come from pref_general in setupPreferences.
     */
    public final void buildHeaders(List<Header> target) {
    }

    public final void initSettings(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The copies are taken before StaticData.loadData runs, so they hold what StaticData had
        // on entry.
        theme = StaticData.theme;
        lang = StaticData.lang;
        fontSize = StaticData.fontSize;
        imagesOffline = StaticData.images_offline;
        StaticData.loadData(this, true);
        // super.onCreate is reached only through this method, on the loaded path of onCreate.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_activity_settings));
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TrackerUtils.trackerScreen(getString(R.string.settingsScreenView));
    }

    public final boolean isMultiPaneLayout() {
        // Always single-pane.
        return false;
    }

    public final boolean handleOptionsItem(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation is treated the same as the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void checkChangesAndTrack() {
        // If fontSize was never saved, DEFAULT_FONT_SIZE is used; a copy of 16 against a saved 18
        // sets the restart flag and logs an event.
        if (fontSize != preferences.getInt("fontSize", StaticData.DEFAULT_FONT_SIZE)) {
            StaticData.isSettingsChangeNeedRestartApp = true;
            TrackerUtils.trackerEvent(getString(R.string.SettingsEventCategory),
                    getString(R.string.SettingsEventActionFontsize),
                    StaticData.fontSize + "");
        }

        // lang must be non-null here, or equals throws.
        if (!lang.equals(preferences.getString("lang", StaticData.DEFAULT_LANG))) {
            StaticData.isSettingsChangeNeedRestartApp = true;
            TrackerUtils.trackerEvent(getString(R.string.SettingsEventCategory),
                    getString(R.string.lang),
                    StaticData.lang);
        }

        // Theme is stored as a string and parsed: a saved "2" against a copy of 2 is no change,
        // and a non-numeric string throws NumberFormatException.
        if (theme != Integer.parseInt(preferences.getString("theme", StaticData.DEFAULT_THEME.toString()))) {
            StaticData.isSettingsChangeNeedRestartApp = true;
            TrackerUtils.trackerEvent(getString(R.string.SettingsEventCategory),
                    getString(R.string.SettingsEventActionThema),
                    StaticData.theme + "");
        }

        // imagesOffline is unboxed for this comparison, so it must not be null.
        if (imagesOffline != preferences.getBoolean("images_offline", false)) {
            StaticData.isSettingsChangeNeedRestartApp = true;
            TrackerUtils.trackerEvent(getString(R.string.SettingsEventCategory),
                    getString(R.string.SettingsEventActionImagesOffline),
                    StaticData.images_offline.toString());
        }
        // onPause reaches its super call only here; Activity throws SuperNotCalledException if it
        // is skipped.
        super.onPause();
    }

    public final void setupPreferences(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // Ad-free users get images_offline bound to the listener; others get the click handler
        // below.
        boolean pro = PreferencesHelper.isAdsDisabled(getBaseContext());

        findPreference("extended_settings");
        if (pro) bindPreference(findPreference("images_offline"));
        else {
            CheckBoxPreference imagesOfflineBtn = (CheckBoxPreference) findPreference("images_offline");
            // The box is forced unchecked, and setChecked also persists false when the preference
            // is persistent.
            imagesOfflineBtn.setChecked(false);
            imagesOfflineBtn.setOnPreferenceClickListener(new ImagesOfflineClickListener(this));
        }
        ListPreference listPreference = (ListPreference) findPreference("lang");
        // A null value means nothing is stored yet, so the entry matching StaticData.lang is
        // selected.
        if (listPreference.getValue() == null)
            listPreference.setValueIndex(listPreference.findIndexOfValue(StaticData.lang));

        bindPreference(listPreference);
        bindPreference(findPreference("fontSize"));

        ListPreference listPreferenceTheme = (ListPreference) findPreference("theme");
        if (listPreferenceTheme.getValue() == null)
            listPreferenceTheme.setValueIndex(listPreferenceTheme.findIndexOfValue(StaticData.theme.toString()));
        listPreferenceTheme.setDefaultValue(StaticData.theme);

        bindPreference(listPreferenceTheme);
    }

    public final void resumeSettings() {
        super.onResume();
    }

    public final void startSettings() {
        super.onStart();
    }

    public final void stopSettings() {
        super.onStop();
    }

    @Override
    public final void onBuildHeaders(List<Header> target) {
        buildHeaders(target);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Settings initialize only once StaticData is loaded; otherwise the app is restarted
        // (j_2.h().restartApp).
        if (StaticData.isLoaded)
            initSettings(savedInstanceState);
        else {
            // super.onCreate still runs before the restart, because Activity requires it.
            super.onCreate(savedInstanceState);
            j_2.h().restartApp(this);
        }
    }

    @Override
    public final boolean onIsMultiPane() {
        return isMultiPaneLayout();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleOptionsItem(item);
    }

    @Override
    public final void onPause() {
        // checkChangesAndTrack ends by calling super.onPause.
        checkChangesAndTrack();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        setupPreferences(savedInstanceState);
    }

    @Override
    public final void onResume() {
        resumeSettings();
    }

    @Override
    public final void onStart() {
        startSettings();
    }

    @Override
    public final void onStop() {
        stopSettings();
    }
}

/*
 * Process-wide settings held as public static fields. loadData fills them from the default
 * SharedPreferences, and they are written back through PrefsWriter, ContextTask or a direct edit.
 * Every loadData call reloads all fields from storage. A field changed in memory but not saved is
 * therefore overwritten by the stored value on the next load.
 */
package com.sylerel.medical.app.data.models;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.task2.ContextTask;

/**
 * The app's settings and start-up state, loaded from the default shared preferences (the keys that
 * PrefsWriter and ContextTask write) and shared by every screen.
 */
public final class StaticData {
    public static final String DEFAULT_LANG = "en";
    public static final int DEFAULT_FONT_SIZE = 16;
    /**
     * The theme preference is kept as a string, so this default goes through toString when it is
     * read.
     */
    public static final Integer DEFAULT_THEME = 0;
    /**
     * Read once, when the class is initialised; a later change of the device locale does not
     * update it.
     */
    public static final String DEFAULT_COUNTRY_ISO3_CODE = Locale.getDefault().getISO3Country();

    public static String lang = DEFAULT_LANG;
    public static Integer theme = DEFAULT_THEME;
    public static int fontSize = DEFAULT_FONT_SIZE;
    public static Boolean images_offline = false;
    public static int firstStartCount = 0;
    public static long dateFirstStart = 0;
    public static boolean onRate = true;
    public static boolean isDetailsStartRate = false;
    public static boolean isConsentPrivacyPolicy = false;
    public static boolean isLoaded = false;
    public static boolean isSettingsChangeNeedRestartApp = false;
    public static boolean module_assest = false;
    public static boolean fulltextModuleAvailable = false;
    public static boolean isLowEndDevice = false;
    /** This build shows ads; PreferencesHelper then asks the purchase state whether they are off. */
    public static boolean needAdsShow = true;
    public static String LinksJson = "";
    public static List<Integer> LinkIdsClicked = new ArrayList<>();
    private static boolean nonPersonalizedAds = false;

    private StaticData() {
    }

    /** Reads every setting from the default preferences; isLoaded stays false if that fails. */
    public static synchronized void loadData(Context context) {
        // The overload is synchronized on StaticData, so concurrent loads run one after another. A
        // RuntimeException, such as a non-numeric theme string, ends the load. Fields read before
        // it keep their new values; later ones keep their old values.
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            lang = prefs.getString("lang", DEFAULT_LANG);
            fontSize = prefs.getInt("fontSize", DEFAULT_FONT_SIZE);
            // "1" gives theme 1, which is dark; a value like "dark" throws NumberFormatException
            // and aborts the load.
            theme = Integer.parseInt(prefs.getString("theme", DEFAULT_THEME.toString()));
            images_offline = prefs.getBoolean("images_offline", false);
            firstStartCount = prefs.getInt("firststartcount", 0);
            dateFirstStart = prefs.getLong("datefirststart", 0);
            // A missing first-start date becomes the current time in memory; nothing in this
            // method writes it back.
            if (dateFirstStart == 0) dateFirstStart = System.currentTimeMillis();
            onRate = prefs.getBoolean("onrate", true);
            isDetailsStartRate = prefs.getBoolean("detailsstartrate", false);
            isConsentPrivacyPolicy = prefs.getBoolean("isConsentPrivacyPolicy", false);
            nonPersonalizedAds = prefs.getBoolean("nonpersonalizedads", false);
            LinksJson = prefs.getString("key_links", "");
            // A stored "null" gives an empty list, and the result is always copied into a fresh
            // mutable ArrayList.
            List<Integer> clicked = new Gson().fromJson(prefs.getString("key_linkidsclicked", "[]"),
                    new TypeToken<List<Integer>>() { }.getType());
            LinkIdsClicked = clicked != null ? new ArrayList<>(clicked) : new ArrayList<>();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            isLowEndDevice = am != null && am.isLowRamDevice();
            isLoaded = true;
        } catch (RuntimeException e) {
            isLoaded = false;
        }
    }

    /**
     * Loads the settings, then gives the activity its theme (light for theme 0, dark otherwise),
     * with a window action bar only for screens that ask for one. Runs before super.onCreate.
     */
    public static void loadData(Activity activity, boolean withActionBar) {
        loadData((Context) activity);
        // setTheme has to run before the activity inflates views for the theme to take effect.
        if (theme == 0) activity.setTheme(withActionBar ? R.style.AppTheme_ActionBar : R.style.AppTheme);
        else activity.setTheme(withActionBar ? R.style.AppTheme_Dark_ActionBar : R.style.AppTheme_Dark);
    }

    public static void setLang(Context context, String langCode) {
        // The field changes first so that saveData writes the new code.
        lang = langCode;
        saveData(context);
    }

    /** Stores the settings and the links state (PrefsWriter mode 2). */
    public static void saveData(Context context) {
        // run is called directly, so the write happens on the calling thread.
        new PrefsWriter(context, 2).run();
    }

    public static boolean isNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    public static void saveNonPersonalizedAds(Context context, boolean value) {
        // Unlike saveData, this writes only this one key, asynchronously through apply.
        nonPersonalizedAds = value;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("nonpersonalizedads", value).apply();
    }

    /** The prompt is shown once: it is switched off and that is stored (ContextTask kind 5). */
    public static void onRateDialogShown(Context context) {
        // Cleared in memory first, so the prompt is already off while ContextTask stores the
        // change.
        onRate = false;
        new ContextTask(context, 5).run();
    }
}

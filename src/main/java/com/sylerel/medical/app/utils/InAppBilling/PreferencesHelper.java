/*
 * Keeps ad-gating state in static fields: a no-ads purchase flag, scanner and fullscreen-ad
 * counters, and feature unlocks, checked against thresholds from remote config. loadSettings
 * restores the flag and both install-wide counters from private SharedPreferences, while cycle and
 * launch counters live only in memory. Each change updates the static field first, then queues a
 * write with apply.
 */
package com.sylerel.medical.app.utils.InAppBilling;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylerel.medical.app.data.models.StaticData;

import java.util.Map;

import io.sentry.hints.j_2;

import config.remote.RemoteConfigManager;

public class PreferencesHelper {
    private static final String TAG = "PreferencesHelper";

    private static final String SETTINGS = "com.soft24hours.encyclopedia.dinosaur.books.free.offline.settings";

    /**
     * Returns true early when ads are disabled; otherwise true only if the install count has
     * reached its threshold and either the launch or the cycle count has reached its own. With
     * thresholds 2, 3, 3: install 5, launch 1, cycle 3 gives true; cycle 2 gives false.
     */
    public static boolean isNeedFullscreenAdsShow(Context context) {
        RemoteConfigManager remoteConfig = j_2.h().getAppComponent();

        boolean adsDisabled = isAdsDisabled(context);

        if (adsDisabled) return true;

        return !(fullscreenAdsCountFromInstall < remoteConfig.fullscreenAdsCountFromInstall ||
                (fullscreenAdsCountFromStartApp < remoteConfig.fullscreenAdsCountFromStartApp &&
                        fullscreenAdsCountCycle < remoteConfig.fullscreenAdsCycleCount));
    }

    public enum Purchase{
        DISABLE_ADS
    }

    private static boolean s_disabledADS = false;
    private static Integer scannerActiveCountFromInstall = 0;
    /**
     * Starts at the remote scanner threshold, so the cycle check in isScannerActive fails until
     * turnOnScannerActive sets it to 0; this read runs when the class is initialised.
     */
    private static Integer scannerActiveCountCycle = j_2.h().getAppComponent().scannerActiveCountToStartAds;
    private static boolean s_historyDeleteActive = false;
    private static boolean s_exportImportActive = false;
    private static Integer fullscreenAdsCountFromInstall = 0;
    private static Integer fullscreenAdsCountFromStartApp = 0;
    /**
     * Starting at -10000 keeps the cycle branch of isNeedFullscreenAdsShow from passing until
     * resetCountFullscreenAds sets it to 0.
     */
    private static Integer fullscreenAdsCountCycle = -10000;

    private static final String KEY_DISABLED_ADS = "disabledADS";

    private static final String KEY_COUNT_FROM_START = "scannerCountFromStart";
    private static final String KEY_FULLSCREEN_ADS_COUNT_FROM_INSTALL = "fullscreenAdsCountFromInstall";

    public static boolean isAdsDisabled(Context context) {
        // When StaticData.needAdsShow is false, ads count as disabled whatever was purchased.
        if (StaticData.needAdsShow) return s_disabledADS;
        else return true;
    }

    public static boolean isHistoryDeleteActive(Context context) {
        // The unlock flag is kept only in memory, so after a restart only disabled ads keep this
        // true.
        return s_historyDeleteActive || PreferencesHelper.isAdsDisabled(context);
    }

    public static boolean isExportImportActive(Context context) {
        return s_exportImportActive || PreferencesHelper.isAdsDisabled(context);
    }

    public static boolean isScannerActive(Context context) {
        RemoteConfigManager remoteConfig = j_2.h().getAppComponent();

        return isAdsDisabled(context) ||
                    scannerActiveCountFromInstall < remoteConfig.scannerActiveCountFromInstall ||
                    scannerActiveCountCycle < remoteConfig.scannerActiveCountToStartAds;
    }

    public static void turnOnScannerActive() {
        scannerActiveCountCycle = 0;
    }

    public static void turnOnClearHistoryActive() {
        s_historyDeleteActive = true;
    }

    public static void turnOnExportImportActive() {
        s_exportImportActive = true;
    }

    public static void scannerActiveCountInc(final Context context) {
        scannerActiveCountCycle++;
        scannerActiveCountFromInstall++;

        // Only the install-wide count is written, under KEY_COUNT_FROM_START; the cycle count is
        // lost when the process ends.
        SharedPreferences pref = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_COUNT_FROM_START, scannerActiveCountFromInstall);
        editor.apply();
    }

    public static void incFullscreenAdsCycleCount(Context context) {
        fullscreenAdsCountCycle++;
        fullscreenAdsCountFromStartApp++;
        fullscreenAdsCountFromInstall++;

        SharedPreferences pref = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_FULLSCREEN_ADS_COUNT_FROM_INSTALL, fullscreenAdsCountFromInstall);
        editor.apply();
    }

    /**
     * Cycle goes to 0 and the launch count to -10000, so the launch branch stays below threshold
     * and the cycle count alone gates: with a cycle threshold of 3 and the install threshold met,
     * ads are due again after three increments.
     */
    public static void resetCountFullscreenAds() {
        fullscreenAdsCountCycle = 0;
        fullscreenAdsCountFromStartApp = -10000;
    }

    public static void savePurchase(Context context, Purchase type, boolean isDisabled) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // The in-memory flag is set together with the stored value, so isAdsDisabled sees it
        // before apply finishes.
        switch(type) {
            case DISABLE_ADS: editor.putBoolean(KEY_DISABLED_ADS, isDisabled); s_disabledADS = isDisabled; break;
        }
        editor.apply();
    }

    public static void saveSettings(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(KEY_DISABLED_ADS, s_disabledADS);
        editor.apply();
    }

    public static void loadSettings(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = pref.getAll();

        // With nothing stored, the flag is reset to false and the counters keep their static
        // defaults.
        if (allEntries.size() == 0) {
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.apply();
            s_disabledADS = false;
        } else {
            s_disabledADS = pref.getBoolean(KEY_DISABLED_ADS, false);
            scannerActiveCountFromInstall = pref.getInt(KEY_COUNT_FROM_START, 0);
            fullscreenAdsCountFromInstall = pref.getInt(KEY_FULLSCREEN_ADS_COUNT_FROM_INSTALL, 0);
        }
    }
}

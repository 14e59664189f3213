/*
 * A Runnable that copies one group of the shared StaticData values into the default
 * SharedPreferences, with the mode passed at construction picking the group. Values are read when
 * run executes, not when the writer is built. apply queues the write to disk without blocking the
 * caller.
 */
package com.sylerel.medical.app.data.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import io.bidmachine.UserAgentProvider;

public final class PrefsWriter implements Runnable {
    public final int mode;
    public final Context context;

    public PrefsWriter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        // Mode 0 saves the first-start counter and mode 1 the privacy consent flag. Mode 2 saves
        // language, font size, theme, offline images, first-start date and the link data. Any
        // other mode writes nothing and calls UserAgentProvider.a instead.
        switch (mode) {
            case 0:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("firststartcount", StaticData.firstStartCount);
                editor.apply();
                break;
            case 1:
                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putBoolean("isConsentPrivacyPolicy", StaticData.isConsentPrivacyPolicy);
                editor2.apply();
                break;
            case 2:
                SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor3 = prefs3.edit();
                editor3.putString("lang", StaticData.lang);
                editor3.putInt("fontSize", StaticData.fontSize);
                // The theme is stored as its toString text, so reading it back depends on that
                // same text form.
                editor3.putString("theme", StaticData.theme.toString());
                editor3.putBoolean("images_offline", StaticData.images_offline);
                editor3.putLong("datefirststart", StaticData.dateFirstStart);
                Gson gson = new Gson();
                // LinkIdsClicked is serialised to JSON with Gson first, while LinksJson below is
                // already a string and is stored as it is.
                String json = gson.toJson(StaticData.LinkIdsClicked);
                editor3.putString("key_linkidsclicked", json);
                editor3.putString("key_links", StaticData.LinksJson);
                editor3.apply();
                break;
            default:
                UserAgentProvider.a(context);
                break;
        }
    }
}

package settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** A list of numbers whose choice is stored as an int (the font size, read with getInt). */
public class IntListPreference extends ListPreference {
    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        return persistInt(Integer.parseInt(value));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        if (!shouldPersist() || !getSharedPreferences().contains(getKey())) return defaultReturnValue;
        return String.valueOf(getPersistedInt(0));
    }
}

package app.recycler.selection;

import java.util.HashMap;

/**
 * Whether the app was side-loaded and which store installed it.
 */
public final class InstallerInfo<T> {

    public boolean isSideLoaded;
    public T installer;

    // Every kind except 3 marks the app as side-loaded.
    public InstallerInfo(int kind) {
        if (kind != 3) {
            isSideLoaded = true;
        }
    }

    public final HashMap toMap() {
        HashMap map = new HashMap();
        String value = String.valueOf(isSideLoaded);
        map.put("isSideLoaded", value);
        // installer must be a String or null; any other type throws ClassCastException here.
        String str = (String) installer;
        // A null installer leaves out installerStore. isSideLoaded is always present, as "true" or
        // "false".
        if (str != null) {
            map.put("installerStore", str);
        }
        return map;
    }

    public InstallerInfo() {
    }
}

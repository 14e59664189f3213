// Stand-in for an obfuscated class of Appodeal's Bidon adapter (not served here): the Bidon init parameters read from the service JSON.
package com.appodeal.ads.adapters.bidon;

import org.json.JSONObject;

public class a_2 {
    public final JSONObject json;

    public a_2(JSONObject json) {
        this.json = json;
    }
}

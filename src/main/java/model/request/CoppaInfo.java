/*
 * Gson model that writes one is_coppa flag; as a primitive it is always present and false by
 * default.
 */
package model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CoppaInfo {
    @Expose
    @SerializedName("is_coppa")
    private boolean isCoppa;

    public CoppaInfo(boolean isCoppa) {
        this.isCoppa = isCoppa;
    }
}

/*
 * Gson model carrying android_id and app_set_id as public fields that stay null until assigned.
 */
package model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DeviceIds {
    @Expose
    @SerializedName("android_id")
    public String androidId;

    @Expose
    @SerializedName("app_set_id")
    public String appSetId;
}

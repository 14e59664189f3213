/*
 * Carries the device's state and identifiers as a Gson request body under the snake_case names
 * given in @SerializedName. Every field has @Expose, so all eight are kept even by a Gson that
 * excludes fields without it, and null values are left out unless that Gson serializes nulls.
 * Values are set only through the constructor; there are no getters or setters.
 */
package model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DeviceInfo {

    public DeviceInfo(Boolean batterySaver, String language, String timeZone, Double volumeLevel, String ifa, DeviceIds amazon, DeviceIds android, DeviceExtension extension) {
        batterySaverEnabled = batterySaver;
        this.language = language;
        this.timeZone = timeZone;
        this.volumeLevel = volumeLevel;
        this.ifa = ifa;
        this.amazon = amazon;
        this.android = android;
        this.extension = extension;
    }

    @Expose
    @SerializedName("battery_saver_enabled")
    private Boolean batterySaverEnabled;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    @Expose
    @SerializedName("volume_level")
    private Double volumeLevel;

    @Expose
    @SerializedName("ifa")
    private String ifa;

    @Expose
    @SerializedName("amazon")
    private DeviceIds amazon;

    @Expose
    @SerializedName("android")
    private DeviceIds android;

    @Expose
    @SerializedName("extension")
    private DeviceExtension extension;
}

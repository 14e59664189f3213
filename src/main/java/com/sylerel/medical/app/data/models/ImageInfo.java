/*
 * Parcelable so an image entry can travel in an Intent or Bundle. The Parcel constructor must read
 * the fields in the order writeToParcel writes them: url, source, description. Otherwise values
 * land in the wrong field.
 */
package com.sylerel.medical.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an entry's gallery: the image url, its source (shown as text) and an HTML description.
 */
public class ImageInfo implements Parcelable {
    public String url;
    public String source;
    public String description;

    /**
     * Leaves all three fields null until they are assigned.
     */
    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        url = in.readString();
        source = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(source);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}

/*
 * Parcelable creator that rebuilds VastAd objects from a Parcel and allocates VastAd arrays of the
 * requested size.
 */
package vast.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.explorestack.iab.vast.processor.VastAd;

public final class VastAdCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VastAd(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VastAd[size];
    }
}

/*
 * Stand-in for ComplicationProviderInfo of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: what the
 * provider chooser (ComplicationHelperActivity) hands back about the picked complication provider.
 */
package android.support.wearable.complications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A complication provider.
 */
public class ComplicationProviderInfo implements Parcelable {
    /** The provider's name, as its service is labelled. */
    public final String providerName;

    public ComplicationProviderInfo(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerName);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            return new ComplicationProviderInfo(source.readString());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ComplicationProviderInfo{providerName=" + providerName + "}";
    }
}

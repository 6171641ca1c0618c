/*
 * Parcelable creator for IndicatorFragment TabInfo. The interface methods delegate to typed
 * helpers that build a TabInfo from a Parcel or allocate an empty TabInfo array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevik.pregnant_doctor.fragements.IndicatorFragment.TabInfo;

public class TabInfoCreator implements Parcelable.Creator {



    @Override
    public Object createFromParcel(Parcel parcel) {
        // create a TabInfo from a Parcel
        return newTabInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // create an array of TabInfo
        return newTabInfoArray(size);
    }


    public TabInfo newTabInfo(Parcel in) {
        return new TabInfo(in);
    }

    public TabInfo[] newTabInfoArray(int size) {
        return new TabInfo[size];
    }

}

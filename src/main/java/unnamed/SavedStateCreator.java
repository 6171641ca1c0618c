/*
 * Parcelable creator callbacks for VerticalViewPager.SavedState. createFromParcel builds the state
 * from the parcel with the given class loader, and newArray makes a typed SavedState array of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

public class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return parseState(source, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }

    public VerticalViewPager.SavedState parseState(Parcel parcel, ClassLoader loader) {
        return new VerticalViewPager.SavedState(parcel, loader);
    }

    public VerticalViewPager.SavedState[] newStateArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}

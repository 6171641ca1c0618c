/*
 * Orders camera sizes by width only, narrowest first; sizes of equal width compare as equal
 * whatever their heights.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareSizes((Camera.Size)o1, (Camera.Size)o2);
    }

    public int compareSizes(Camera.Size s1, Camera.Size s2) {
        int w1 = s1.width;
        int w2 = s2.width;
        return (w1 == w2? 0 : (w1 > w2? 1:-1));
    }
}

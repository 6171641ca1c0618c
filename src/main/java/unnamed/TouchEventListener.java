/*
 * Callback interface for handing a MotionEvent on to an observer.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent ev);
}

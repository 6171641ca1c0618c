/*
 * True when the event's X and Y fall within the view's on-screen rectangle, edges included: [x,
 * x+width] by [y, y+height].
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class TouchUtil {
	public static boolean isTouchInside(View v, MotionEvent event) {
		int[] viewLocation = new int[2];
		v.getLocationOnScreen(viewLocation);

		int x = viewLocation[0];
		int y = viewLocation[1];

		return !(event.getX() < x || event.getX() > x + v.getWidth()
				|| event.getY() < y || event.getY() > y + v.getHeight());
	}
}

/*
 * Bitmap drawable wrapper that draws whatever innerDrawable currently holds, and draws nothing
 * while it is null, so the image can be swapped later.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class HtmlDrawable extends BitmapDrawable {
    protected Drawable innerDrawable;

    @Override
    public void draw(Canvas canvas) {
        if (innerDrawable != null) {
            innerDrawable.draw(canvas);
        }
    }
}

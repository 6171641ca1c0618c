/*
 * Loads an image URL into a view through the shared ImageLoader; initImageLoader must have run
 * first, or IllegalStateException is thrown.
 */
package unnamed;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

public class ImageUtil {
	public static void displayImage(ImageView imageView, String url,
			int defaultImageResId, int errorImageResId) {
		RequestQueueHolder.getImageLoader().get(url, ImageLoader.getImageListener(imageView,
				defaultImageResId, errorImageResId));
	}
}

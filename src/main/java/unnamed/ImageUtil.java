package unnamed;

import android.widget.ImageView;

public class ImageUtil {
	/**
	 * Requires RequestQueueHolder.initImageLoader first; otherwise getImageLoader throws
	 * IllegalStateException.
	 */
	public static void displayImage(ImageView imageView, String url,
			int defaultImageResId, int errorImageResId) {
		RequestQueueHolder.getImageLoader().a(url, hn.a(imageView,
				defaultImageResId, errorImageResId));
	}
}

/*
 * LRU bitmap cache that Volley's ImageLoader reads and fills; entries are weighed in bytes, so
 * maxSize is a byte budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public Bitmap getBitmap(String key) {
		return get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
		put(key, value);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Row bytes times height, e.g. a 100x100 ARGB_8888 bitmap has 400-byte rows and weighs
		// 40,000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}

package unnamed;

import android.graphics.Bitmap;

public class BitmapLruCache extends au<String, Bitmap> implements
		ht {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public Bitmap a(String key) {
		// The cast to Object picks the superclass method; calling a(key) here would recurse.
		return a((Object) key);
	}

	@Override
	public void a(String key, Bitmap value) {
		a((Object) key, (Object) value);
	}

	@Override
	protected int b(String key, Bitmap bitmap) {
		// Size is in bytes: 100×100 at ARGB_8888 is 400 × 100 = 40,000. So maxSize is a byte
		// count.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}

/*
 * Two bitmap filters that work on ARGB pixel arrays read with getPixels. medianFilter sets the
 * red, green and blue of each interior pixel to the medians of its window. binarize turns each
 * pixel to gray, then to pure white or black against a threshold.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public class ImageFilter {
	// 中值滤波
	public Bitmap medianFilter(int winWidth, int winHeight, Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int[] picPixels = new int[width * height];
		int[] mediaPixels = new int[width * height];

		bitmap.getPixels(picPixels, 0, width, 0, 0, width, height);
		// Windows are read from mediaPixels, an untouched copy, so pixels already filtered into
		// picPixels never feed later windows.
		bitmap.getPixels(mediaPixels, 0, width, 0, 0, width, height);
		int dy, dx;
		int rowIndex, colIndex;
		int pos, samples;

		samples = winWidth * winHeight; // 窗口采样点数
		// Sizes become radii: a size of 3 gives radius 1, so dx and dy run from -1 to 1 and fill
		// all 9 samples.
		winWidth = winWidth / 2;
		winHeight = winHeight / 2;

		int[] ar = new int[samples]; // 存放窗口采样点像素值的数组
		int[] ag = new int[samples];
		int[] ab = new int[samples];

		// Only pixels at least one radius from every edge are filtered; a 3x3 window leaves the
		// outer one-pixel ring with its original color.
		for (rowIndex = winHeight; rowIndex < height - winHeight; rowIndex++) {
			for (colIndex = winWidth; colIndex < width - winWidth; colIndex++) {
				pos = 0;
				for (dy = -winHeight; dy <= winHeight; dy++) {
					for (dx = -winWidth; dx <= winWidth; dx++) {
						ar[pos] = ((mediaPixels[(rowIndex + dy) * width
								+ colIndex + dx]) >> 16) & 0xff;
						ag[pos] = ((mediaPixels[(rowIndex + dy) * width
								+ colIndex + dx]) >> 8) & 0xff;
						ab[pos] = mediaPixels[(rowIndex + dy) * width
								+ colIndex + dx] & 0xff;
						pos++;
					}
				}
				// Each channel is sorted on its own, so one output pixel can mix medians taken
				// from different neighbors; samples / 2 is the middle index, 4 for 9 samples.
				Arrays.sort(ar);
				Arrays.sort(ag);
				Arrays.sort(ab);
				picPixels[rowIndex * width + colIndex] = 0xff000000
						| (ar[samples / 2] << 16) | (ag[samples / 2] << 8)
						| (ab[samples / 2]);
			}
		}

		// The output is RGB_565, so alpha is dropped and colors lose precision.
		Bitmap newbitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);

		newbitmap.setPixels(picPixels, 0, width, 0, 0, width, height);

		return newbitmap;
	}

	/**
	 * 对传入的bitmap做二值化
	 * @param b
	 * @param threshValue 阈值
	 * @return 二值化后的b
	 */
	public Bitmap binarize(Bitmap b, int threshValue) {
		int width = b.getWidth();
		int height = b.getHeight();

		// ARGB的数组
		int[] modelPixels = new int[width * height];
		// 将图片pixels转化到新定义的pixels数组中
		b.getPixels(modelPixels, 0, width, 0, 0, width, height);
		// 将modelPixels的每一个像素转为灰度值

		for (int index = 0; index < modelPixels.length; index++) {
			// Gray uses the weights 0.3, 0.59 and 0.11; pure red 255 gives 76, which becomes black
			// with a threshold of 100.
			int r = (modelPixels[index] >> 16) & 0xff;
			int g = (modelPixels[index] >> 8) & 0xff;
			int b2 = (modelPixels[index]) & 0xff;
			// 将每一个rgb值做一次灰度化
			modelPixels[index] = (int) (r * 0.3 + g * 0.59 + b2 * 0.11);
		}

		// 作二值化处理
		for (int index = 0; index < modelPixels.length; index++) {
			// A gray value equal to the threshold counts as white.
			if (modelPixels[index] >= threshValue) {
				modelPixels[index] = Color.WHITE;
			} else {
				modelPixels[index] = Color.BLACK;
			}

		}

		// 将结果写回原bitmap
		b.setPixels(modelPixels, 0, width, 0, 0, width, height);
		// The input bitmap is changed in place and returned, so it must be mutable.
		return b;
	}
}

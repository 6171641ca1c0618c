/*
 * Turns a one-dimensional intensity profile into a ratio between two matching windows.
 * computeLineRatio finds a first window around the rightmost raised section of the negated, scaled
 * profile, then searches left of it for a second window, and for a third when the first two have
 * edge slopes that disagree. For each window it measures a side area and a central area against a
 * straight baseline and returns one window's area over the previous one's. projectChannel and
 * projectRows build such profiles from a Bitmap, and the other helpers differentiate, smooth,
 * detrend and sum them. Results live in public fields of a shared instance, and measureBrightness
 * reads the window bounds the last computeLineRatio call left there.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class StripAnalyzer {

	/**
	 * Set to 1 or 2 by each computeLineRatio call that returns a ratio, recording which ratio it
	 * returned; static, so shared by every instance.
	 */
	public static int mode = 1;
	/**
	 * After a successful call, first* holds the side-area pair and second* the central-area pair;
	 * Value comes from the later window found, Offset from the earlier one.
	 */
	public int firstValue = 0;
	public int firstOffset = 0;
	public int secondValue = 0;
	public int secondOffset = 0;
	public float primaryRatio = 0.0f;
	public float secondaryRatio = 0.0f;
	/**
	 * Copies of the value, offset and ratio that the chosen mode picked.
	 */
	public int selectedValue = 0;
	public int selectedOffset = 0;
	public float selectedRatio = 0.0f;
	public static int frameCount = 0;

	/**
	 * Absolute sample positions of the edges, central sections and window bounds found in each
	 * window.
	 */
	public int firstTroughIndex = 0;
	public int firstRiseIndex = 0;
	public int secondTroughIndex = 0;
	public int secondRiseIndex = 0;
	public int firstPeakEnd = 0;
	public int firstPeakStart = 0;
	public int secondPeakEnd = 0;
	public int secondPeakStart = 0;
	public int firstWindowEnd = 0;
	public int firstWindowStart = 0;
	public int secondWindowEnd = 0;
	public int secondWindowStart = 0;

	private static StripAnalyzer instance = null;

	public static StripAnalyzer getInstance() {
		if (instance == null) {
			instance = new StripAnalyzer();
		}
		return instance;
	}

	/**
	 * Locates the line windows in the grayscale samples and returns the
	 * selected ratio, or a negative code when no valid window was found.
	 */
	public float computeLineRatio(int[] originalGraySamples) {
		// graySamples divides each sample by analysisHeight and negates it for edge finding, while
		// the area sums use the raw samples detrended against a three-pass smoothed copy. Negative
		// results name the failing stage: -1.x the first window, -2.x the second, -3.x the third,
		// -4.0 a ratio outside 0 to 2.
		int[] graySamples = this.invertAndScale(originalGraySamples.clone());
		int[] diff = this.differentiate(graySamples.clone());
		int[] smoothSamples = this.smooth(originalGraySamples.clone(), 3);
		// All result fields are reset first, so no value from the previous call survives an early
		// return.
		this.firstValue = 0;
		this.firstOffset = 0;
		this.secondOffset = 0;
		this.secondValue = 0;
		this.primaryRatio = 0.0f;
		this.secondaryRatio = 0.0f;
		this.selectedValue = 0;
		this.selectedOffset = 0;
		this.selectedRatio = 0.0f;

		this.firstTroughIndex = 0;
		this.firstRiseIndex = 0;
		this.secondTroughIndex = 0;
		this.secondRiseIndex = 0;

		this.firstPeakEnd = 0;
		this.firstPeakStart = 0;
		this.secondPeakEnd = 0;
		this.secondPeakStart = 0;

		this.firstWindowEnd = 0;
		this.firstWindowStart = 0;
		this.secondWindowEnd = 0;
		this.secondWindowStart = 0;

		// One threshold of 3 serves every edge and level test below.
		int threshold = 3;

		boolean negValReached = false;
		boolean halfwayRise = false;
		int fallStart = 0;
		int n;
		// Scans right to left. A run of four differences at or below -3 marks fallStart, then two
		// above 3 mark the rise. The scan stops at the first run of six differences inside (-3, 3]
		// after both, leaving n on the flat stretch left of the feature.
		for (n = diff.length - 5; n > 5; --n) {
			if (diff[n] <= -threshold && diff[n - 1] <= -threshold
					&& diff[n - 2] <= -threshold && diff[n - 3] <= -threshold
					&& !negValReached) {
				fallStart = n + 1;
				negValReached = true;
			}
			if (negValReached && !halfwayRise && diff[n] > threshold
					&& diff[n - 1] > threshold) {
				halfwayRise = true;
			}
			if (diff[n] <= threshold && diff[n - 1] <= threshold
					&& diff[n - 2] <= threshold && diff[n - 3] <= threshold
					&& diff[n - 4] <= threshold && diff[n - 5] <= threshold
					&& diff[n] > -threshold && diff[n - 1] > -threshold
					&& diff[n - 2] > -threshold && diff[n - 3] > -threshold
					&& diff[n - 4] > -threshold && diff[n - 5] > -threshold
					&& negValReached && halfwayRise)
				break;
		}
		// no flat section found before the start of the signal
		if (n <= 5)
			n = 0;
		// A scan that ran out set n to 0, which makes windowStart1 non-positive and forces the
		// -1.0 return. Otherwise the window is widened by half the feature's span on each side;
		// e.g. fallStart 300 and n 260 give halfWidth 20 and a window from 240 to 320.
		int halfWidth = (fallStart - n) / 2;
		int windowEnd1 = fallStart + halfWidth;
		int windowStart1 = n - halfWidth;
		if (windowEnd1 > diff.length - 1 || windowStart1 <= 0
				|| windowEnd1 == 0)
			return -1.0f;

		// The window is detrended by a line through its end values, so levels at or above 3 stand
		// out from the local baseline.
		int[] innerGraySamples1 = this.removeLinearTrend(Arrays.copyOfRange(
				graySamples, windowStart1, windowEnd1 + 1));

		int[] innerDiff1 = this.differentiate(innerGraySamples1.clone());
		boolean halfwayTrough = false;
		halfwayRise = false;
		int windowLimit1 = windowEnd1 + 1;
		int centralFlatStart1 = 0;
		int centralFlatEnd1 = 0;

		// From the right, the first run of three samples at or above 3 sets centralFlatEnd1, and
		// the next run of three below 3 sets centralFlatStart1. A further run above 3 after both
		// means two raised sections share the window, which is rejected with -1.2.
		for (n = innerGraySamples1.length - 1; n > 1; --n) {
			if (innerGraySamples1[n] >= threshold
					&& innerGraySamples1[n - 1] >= threshold
					&& innerGraySamples1[n - 2] >= threshold && !halfwayTrough) {
				halfwayTrough = true;
				centralFlatEnd1 = n;
			}
			if (innerGraySamples1[n] < threshold
					&& innerGraySamples1[n - 1] < threshold
					&& innerGraySamples1[n - 2] < threshold && halfwayTrough
					&& !halfwayRise) {
				centralFlatStart1 = n + 1;
				halfwayRise = true;
			}
			if (halfwayTrough && halfwayRise && innerGraySamples1[n] > threshold
					&& innerGraySamples1[n - 1] > threshold
					&& innerGraySamples1[n - 2] > threshold)
				return -1.2f;
		}

		int troughIndex = 0;
		int riseIndex = 0;
		// troughIndex is the rightmost spot where three differences fall by 3 or more while the
		// sample is still raised; riseIndex is the leftmost spot after two rising differences.
		// Each stays 0 if not found.
		for (n = innerDiff1.length - 2; n > 1; --n) {
			if (innerDiff1[n] <= -threshold
					&& innerDiff1[n - 1] <= -threshold
					&& innerDiff1[n - 2] <= -threshold
					&& innerGraySamples1[n] >= threshold) {
				this.firstTroughIndex = windowStart1 + n;
				troughIndex = n;
				break;
			}
		}
		for (n = 1; n < innerDiff1.length - 5; ++n) {
			if (innerDiff1[n] >= threshold && innerDiff1[n + 1] >= threshold
					&& innerGraySamples1[n + 1] >= threshold) {
				this.firstRiseIndex = windowStart1 + n + 1;
				riseIndex = n + 1;
				break;
			}
		}

		// Areas use the raw samples over the same window minus a baseline through the smoothed
		// samples' window ends; negating the sums makes a section lying below that baseline count
		// as a positive area.
		int[] outerPoints1 = Arrays.copyOfRange(originalGraySamples,
				windowStart1, windowLimit1);
		outerPoints1 = this.detrendWith(
				Arrays.copyOfRange(smoothSamples, windowStart1, windowLimit1),
				outerPoints1.clone());

		// firstValue1 covers rise to trough; secondValue1 covers only the central raised section.
		int firstValue1 = -this.sumRange(riseIndex, troughIndex, outerPoints1);
		int secondValue1 = -this.sumRange(centralFlatStart1, centralFlatEnd1,
				outerPoints1);

		if (secondValue1 == 0) {
			return -1.3f;
		}
		// The next window, 2 * hwlen2 + 1 samples wide, must fit left of this one; e.g. a central
		// section 10 wide needs windowStart1 above 21.
		if (windowStart1 - 1 <= (centralFlatEnd1 - centralFlatStart1 + 1) * 2) {
			return -1.4f;
		}

		this.firstPeakEnd = windowStart1 + centralFlatEnd1;
		this.firstPeakStart = windowStart1 + centralFlatStart1;
		this.firstWindowEnd = windowLimit1;
		this.firstWindowStart = windowStart1;

		int hwlen2 = centralFlatEnd1 - centralFlatStart1 + 1;
		// Only samples left of the first window (indices below windowStart1 - 1) are searched.
		int[] initialSlope = this.computeSlopeToEnd(Arrays.copyOfRange(
				originalGraySamples, 0, windowStart1 - 1));
		if (initialSlope.length - 1 - hwlen2 < 8)
			return -2.0f;
		// Among positions at least hwlen2 from the end, picks the one with the most negative slope
		// toward the last sample; the strict comparison keeps the rightmost position on ties.
		int minslope2 = initialSlope[initialSlope.length - 1 - hwlen2];
		int minslope2pos = initialSlope.length - 1 - hwlen2;
		for (n = initialSlope.length - 1 - hwlen2; n > 0; --n) {
			if (initialSlope[n] < minslope2) {
				minslope2 = initialSlope[n];
				minslope2pos = n;
			}
		}
		// The second window extends hwlen2 samples each way from that position.
		int windowEnd2 = minslope2pos + hwlen2;
		int windowStart2 = minslope2pos - hwlen2;
		if (windowEnd2 > initialSlope.length - 1 || windowStart2 < 0)
			return -2.1f;

		int[] innerGraySamples2 = this.removeLinearTrend(Arrays.copyOfRange(
				graySamples, windowStart2, windowEnd2 + 1));
		int[] innerDiff2 = this.differentiate(innerGraySamples2.clone());
		halfwayTrough = false;
		halfwayRise = false;
		int windowLimit2 = windowEnd2 + 1;
		int centralFlatStart2 = 0;
		int centralFlatEnd2 = 0;
		// Same single-section test as for the first window.
		for (n = innerGraySamples2.length - 1; n > 1; --n) {
			if (innerGraySamples2[n] >= threshold
					&& innerGraySamples2[n - 1] >= threshold
					&& innerGraySamples2[n - 2] >= threshold && !halfwayTrough) {
				halfwayTrough = true;
				centralFlatEnd2 = n;
			}
			if (innerGraySamples2[n] < threshold
					&& innerGraySamples2[n - 1] < threshold
					&& innerGraySamples2[n - 2] < threshold && halfwayTrough
					&& !halfwayRise) {
				centralFlatStart2 = n + 1;
				halfwayRise = true;
			}
			if (halfwayTrough && halfwayRise && innerGraySamples2[n] > threshold
					&& innerGraySamples2[n - 1] > threshold
					&& innerGraySamples2[n - 2] > threshold)
				return -2.3f;
		}

		troughIndex = 0;
		riseIndex = 0;
		// Unlike in the first window, two falling differences are enough here.
		for (n = innerDiff2.length - 2; n > 1; --n) {
			if (innerDiff2[n] <= -threshold
					&& innerDiff2[n - 1] <= -threshold
					&& innerGraySamples2[n] >= threshold) {
				this.secondTroughIndex = windowStart2 + n;
				troughIndex = n;
				break;
			}
		}
		for (n = 1; n < innerDiff2.length - 5; ++n) {
			if (innerDiff2[n] >= threshold && innerDiff2[n + 1] >= threshold
					&& innerGraySamples2[n + 1] >= threshold) {
				this.secondRiseIndex = windowStart2 + n + 1;
				riseIndex = n + 1;
				break;
			}
		}

		int[] outerPoints2 = Arrays.copyOfRange(originalGraySamples,
				windowStart2, windowLimit2);
		outerPoints2 = this.detrendWith(
				Arrays.copyOfRange(smoothSamples, windowStart2, windowLimit2),
				outerPoints2.clone());

		int firstValue2 = -this.sumRange(riseIndex, troughIndex, outerPoints2);
		int secondValue2 = -this.sumRange(centralFlatStart2, centralFlatEnd2,
				outerPoints2);

		this.secondPeakEnd = windowStart2 + centralFlatEnd2;
		this.secondPeakStart = windowStart2 + centralFlatStart2;
		this.secondWindowEnd = windowLimit2;
		this.secondWindowStart = windowStart2;

		this.firstValue = firstValue2;
		this.firstOffset = firstValue1;
		this.secondOffset = secondValue1;
		this.secondValue = secondValue2;

		// Each slope is the absolute level difference across a window's inner ends in graySamples;
		// a gap above 10 between the two windows triggers the search for a third window.
		int firstSlope = Math.abs(graySamples[windowStart1 + 1]
				- graySamples[windowLimit1 - 1]);
		int secondSlope = Math.abs(graySamples[windowStart2 + 1]
				- graySamples[windowLimit2 - 1]);

		float ratioFirstSide;
		float ratioCentral;
		if (Math.abs(firstSlope - secondSlope) > 10) {
			// The third window is sought left of the second by the same steps and with the same
			// hwlen2.
			if (windowStart2 - 1 < 5)
				return -3.4f;
			int[] outerSlope = this.computeSlopeToEnd(Arrays.copyOfRange(
					originalGraySamples, 0, windowStart2 - 1));
			if (outerSlope.length - 1 - hwlen2 < 8)
				return -3.0f;
			int minslope3 = outerSlope[outerSlope.length - 1 - hwlen2];
			int minslope3pos = outerSlope.length - 1 - hwlen2;
			for (n = outerSlope.length - 1 - hwlen2; n > 0; --n) {
				if (outerSlope[n] < minslope3) {
					minslope3 = outerSlope[n];
					minslope3pos = n;
				}
			}
			int windowEnd3 = minslope3pos + hwlen2;
			int windowStart3 = minslope3pos - hwlen2;
			if (windowEnd3 > outerSlope.length - 1 || windowStart3 < 0)
				return -3.1f;
			int[] innerGraySamples3 = this.removeLinearTrend(Arrays.copyOfRange(
					graySamples, windowStart3, windowEnd3 + 1));
			int[] innerDiff3 = this.differentiate(innerGraySamples3.clone());
			halfwayTrough = false;
			halfwayRise = false;
			int windowLimit3 = windowEnd3 + 1;
			int centralFlatStart3 = 0;
			int centralFlatEnd3 = 0;
			for (n = innerGraySamples3.length - 1; n > 1; --n) {
				if (innerGraySamples3[n] >= threshold
						&& innerGraySamples3[n - 1] >= threshold
						&& innerGraySamples3[n - 2] >= threshold
						&& !halfwayTrough) {
					halfwayTrough = true;
					centralFlatEnd3 = n;
				}
				if (innerGraySamples3[n] < threshold
						&& innerGraySamples3[n - 1] < threshold
						&& innerGraySamples3[n - 2] < threshold && halfwayTrough
						&& !halfwayRise) {
					centralFlatStart3 = n + 1;
					halfwayRise = true;
				}
				if (halfwayTrough
						&& halfwayRise
						&& innerGraySamples3[n] > threshold
						&& innerGraySamples3[n - 1] > threshold
						&& innerGraySamples3[n - 2] > threshold)
					return -3.2f;
			}

			troughIndex = 0;
			riseIndex = 0;
			for (n = innerDiff3.length - 2; n > 1; --n) {
				if (innerDiff3[n] <= -threshold
						&& innerDiff3[n - 1] <= -threshold
						&& innerGraySamples3[n] >= threshold) {
					// The older second-window edges move into the first-window fields, so first*
					// now describes window 2 and second* window 3.
					this.firstTroughIndex = this.secondTroughIndex;
					this.secondTroughIndex = windowStart3 + n;
					troughIndex = n;
					break;
				}
			}
			for (n = 1; n < innerDiff3.length - 5; ++n) {
				if (innerDiff3[n] >= threshold
						&& innerDiff3[n + 1] >= threshold
						&& innerGraySamples3[n + 1] >= threshold) {
					this.firstRiseIndex = this.secondRiseIndex;
					this.secondRiseIndex = windowStart3 + n + 1;
					riseIndex = n + 1;
					break;
				}
			}

			int[] outerPoints3 = Arrays.copyOfRange(originalGraySamples,
					windowStart3, windowLimit3);
			outerPoints3 = this.detrendWith(
					Arrays.copyOfRange(smoothSamples, windowStart3, windowLimit3),
					outerPoints3.clone());

			int firstValue3 = -this.sumRange(riseIndex, troughIndex,
					outerPoints3);
			int secondValue3 = -this.sumRange(centralFlatStart3,
					centralFlatEnd3, outerPoints3);

			this.firstPeakEnd = this.secondPeakEnd;
			this.firstPeakStart = this.secondPeakStart;
			this.firstWindowEnd = this.secondWindowEnd;
			this.firstWindowStart = this.secondWindowStart;

			this.secondPeakEnd = windowStart3 + centralFlatEnd3;
			this.secondPeakStart = windowStart3 + centralFlatStart3;
			this.secondWindowEnd = windowLimit3;
			this.secondWindowStart = windowStart3;
			// Window 3 must have an edge slope within 10 of window 2's.
			if (Math.abs(secondSlope - Math.abs(graySamples[windowStart3 + 1]
					- graySamples[windowLimit3 - 1])) > 10) {
				return -3.3f;
			}

			// Ratios compare window 3 with window 2; a zero denominator yields 0 instead of
			// dividing.
			ratioCentral = secondValue2 != 0 ? (float) secondValue3
					/ secondValue2 : 0.0f;
			ratioFirstSide = firstValue2 != 0 ? (float) firstValue3
					/ firstValue2 : 0.0f;

			this.firstValue = firstValue3;
			this.firstOffset = firstValue2;
			this.secondValue = secondValue3;
			this.secondOffset = secondValue2;
		} else {
			// Without a third window, the ratios compare window 2 with window 1.
			ratioCentral = secondValue1 != 0 ? (float) secondValue2
					/ secondValue1 : 0.0f;
			ratioFirstSide = firstValue1 != 0 ? (float) firstValue2
					/ firstValue1 : 0.0f;
			this.selectedValue = firstValue2;
			this.selectedOffset = firstValue1;
		}

		// The central section must start no later than one past the rise edge, and the trough lie
		// no later than one past the section's end; e.g. a rise edge never found leaves
		// firstRiseIndex 0, and any peak start above 1 then fails.
		if (firstPeakStart > firstRiseIndex + 1
				|| firstTroughIndex > firstPeakEnd + 1)
			return -1.5f;

		// The second window's edges are checked only when its side area firstValue2 is positive.
		if (firstValue2 > 0) {
			if (secondPeakStart > secondRiseIndex + 1
					|| secondTroughIndex > secondPeakEnd + 1)
				return -2.4f;
		}

		// Both ratios must lie between 0 and 2.
		if (ratioCentral > 2.0f)
			return -4.0f;
		if (ratioCentral < 0.0f)
			return -4.0f;
		if (ratioFirstSide > 2.0f)
			return -4.0f;
		if (ratioFirstSide < 0.0f)
			return -4.0f;

		this.primaryRatio = ratioFirstSide;
		this.secondaryRatio = ratioCentral;

		// A side ratio above 0.4 selects mode 1 and is returned; otherwise mode 2 returns the
		// central ratio. E.g. side 0.55 returns 0.55, while side 0.3 with central 0.8 returns 0.8.
		if (ratioFirstSide > 0.4d) {
			mode = 1;
			this.selectedValue = this.firstValue;
			this.selectedOffset = this.firstOffset;
			this.selectedRatio = this.primaryRatio;
			return ratioFirstSide;
		} else {
			mode = 2;
			this.selectedValue = this.secondValue;
			this.selectedOffset = this.secondOffset;
			this.selectedRatio = this.secondaryRatio;
			return ratioCentral;
		}
	}


	/**
	 * Averages the middle pixel row over the columns between the last call's two windows, from
	 * secondWindowEnd up to but excluding firstWindowStart. The values are gray levels, the scale
	 * ImageFilter.binarize compares its threshold with.
	 */
	public int measureBrightness(Bitmap bitmap) {
		// binStart is the index of the middle row's first pixel, e.g. width 640 and height 480
		// give 640 * 240 = 153600; the row indexing lines up only when the bitmap is analysisWidth
		// pixels wide.
		int brightSum = 0;
		ImageFilter filter = new ImageFilter();
		int frameWidth = CameraConfig.analysisWidth;
		int binStart = frameWidth * (CameraConfig.analysisHeight / 2);
		int[] grayVector = this.toGrayscale(filter.medianFilter(3, 3, bitmap));
		// After a successful computeLineRatio the later window lies left of the earlier one, so
		// secondWindowEnd is below firstWindowStart and the range holds samples.
		for (int pos = binStart + this.secondWindowEnd; pos < binStart + this.firstWindowStart; pos++) {
			brightSum += grayVector[pos];
		}
		try {
			// Equal bounds make the divisor zero; the ArithmeticException is caught and the empty
			// sum 0 is returned.
			brightSum = brightSum / (this.firstWindowStart - this.secondWindowEnd);
		} catch (Exception e) {
		}
		return brightSum;
	}


	public int[] removeLinearTrend(int[] level1) {
		// Works in place and returns the same array, so callers pass a copy. The slope divides by
		// length, not length - 1; e.g. [10, 12, 20] gives slope 3.33 and becomes [0, -1, 3] after
		// truncation toward zero.
		int startVal = level1[0];
		int endVal = level1[level1.length - 1];
		float slope = (float) (endVal - startVal) / level1.length;
		for (int i = 0; i < level1.length; ++i) {
			level1[i] = (int) (level1[i] - (i * slope + startVal));
		}
		return level1;
	}

	public int sumRange(int start, int end, int[] arr) {
		// Sums arr[start..end] inclusive with end clamped to the last index; an end of 0 returns 0
		// without reading arr[0], and a start above end also gives 0.
		int sum = 0;
		if (end >= arr.length)
			end = arr.length - 1;

		if (end == 0)
			return sum;

		for (int i = start; i < end + 1; ++i) {
			sum += arr[i];
		}
		return sum;
	}

	public byte[] toJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100 into memory.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	public int[] toGrayscale(Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] index = new int[width * height];
		bitmap.getPixels(index, 0, width, 0, 0, width, height);
		// Weights green 0.59, red 0.30 and blue 0.11, ignores alpha and truncates; e.g. red 100,
		// green 200, blue 50 gives 153. The output is row-major, width * height long.
		for (int i = 0; i < index.length; i++) {
			int rgb = index[i];
			index[i] = (int) ((((rgb >> 8) & 0xFF) * 0.59)
					+ (((rgb >> 16) & 0xFF) * 0.30) + ((rgb & 0xFF) * 0.11));
		}
		return index;
	}

	/**
	 * Integer division happens before negation and truncates toward zero, e.g. 1000 with
	 * analysisHeight 480 gives -2.
	 */
	public int[] invertAndScale(int[] samples) {
		int[] result = new int[samples.length];
		for (int i = 0; i < samples.length; ++i) {
			result[i] = 0 - samples[i] / CameraConfig.analysisHeight;
		}
		return result;
	}

	public int[] smooth(int[] input, int passes) {
		int[] output = input.clone();
		while (passes > 0) {
			// Averages in place, so each point uses its already smoothed left neighbour, and the
			// two end samples never change; e.g. [0, 9, 0, 0] after one pass is [0, 3, 1, 0].
			for (int i = 1; i < output.length - 1; ++i) {
				output[i] = (output[i - 1] + output[i] * 1 + output[i + 1]) / 3;
			}
			--passes;
		}
		return output;
	}

	public int[] detrendWith(int[] level1, int[] inputArray) {
		// The baseline comes from level1's end values but is subtracted from a copy of inputArray;
		// both callers pass slices of the same length.
		int startVal = level1[0];
		int endVal = level1[level1.length - 1];
		float slope = (float) (endVal - startVal) / level1.length;
		int[] newlevel = inputArray.clone();
		for (int i = 0; i < newlevel.length; ++i) {
			newlevel[i] = (int) (newlevel[i] - (i * slope + startVal));
		}
		return newlevel;
	}

	public int[] differentiate(int[] input) {
		int[] output = input.clone();
		// Forward difference; the last element keeps its input value, so the length is unchanged,
		// e.g. [1, 4, 2] gives [3, -2, 2].
		for (int i = 0; i < output.length - 1; ++i) {
			output[i] = output[i + 1] - output[i];
		}
		return output;
	}

	public int[] computeSlopeToEnd(int[] input) {
		input = input.clone();
		int[] newinput = new int[input.length];
		// Entry i is the integer slope from sample i to the last sample, and entries 0 and last
		// stay 0; e.g. [9, 5, 3, 1] gives [0, 2, 2, 0].
		for (int i = input.length - 2; i > 0; --i) {
			newinput[i] = (input[i] - input[input.length - 1])
					/ (input.length - 1 - i);
		}
		return newinput;
	}

	public int[] projectChannel(Bitmap bitmap, int channel) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; ++i) {
			int r = (pixels[i] >> 16) & 255;
			int g = (pixels[i] >> 8) & 255;
			int b = pixels[i] & 255;
			// Channel 0 and any unknown value use the luma weights; 1 picks red, 2 green, 3 blue.
			switch (channel) {
				case 0:
					pixels[i] = (int) (g * 0.59D + r * 0.3D + b * 0.11D);
					break;
				case 1:
					pixels[i] = r;
					break;
				case 2:
					pixels[i] = g;
					break;
				case 3:
					pixels[i] = b;
					break;
				default:
					pixels[i] = (int) (g * 0.59D + r * 0.3D + b * 0.11D);
					break;
			}
		}
		int[] project = new int[width];
		// Sums each column over all rows, giving one value per x.
		for (int x = 0; x < width; ++x) {
			project[x] = 0;
			for (int y = 0; y < height; ++y) {
				project[x] += pixels[y * width + x];
			}
		}
		return project;
	}

	public int[] projectRows(Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; ++i) {
			int r = (pixels[i] >> 16) & 255;
			int g = (pixels[i] >> 8) & 255;
			int b = pixels[i] & 255;
			pixels[i] = (int) (g * 0.59D + r * 0.3D + b * 0.11D);

		}
		int[] project = new int[height];
		// Sums luma across each row, giving one value per y.
		for (int y = 0; y < height; ++y) {
			project[y] = 0;
			for (int x = 0; x < width; ++x) {
				project[y] += pixels[y * width + x];
			}
		}
		return project;
	}

}

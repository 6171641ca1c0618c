/*
 * Static helpers over double arrays that build up to variationPercent. Sum, count and mean feed
 * the variance, whose square root is the standard deviation; variationPercent divides that by the
 * mean and scales it to percent. sum, mean and sumOfSquares return -1 for null or empty input,
 * count returns -1 for null, and these values flow on into later results.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Statistics {

	/**
	 * 求参数sampleArray的总和
	 * 
	 * @param sampleArray
	 * @return sum sampleArray的总和
	 */
	public static double sum(double[] sampleArray) {
		double sum = 0;
		if (sampleArray == null || sampleArray.length == 0) {
			return -1;
		}
		for (double temp : sampleArray) {
			sum += temp;
		}
		return sum;
	}

	/**
	 * 将int[]的sampleArray转换为double[]的doubles
	 * 
	 * @param sampleArray
	 * @return doubles
	 */
	public static double[] toDoubleArray(int[] sampleArray) {
		int i = 0;
		// Each int widens to a double in order, so {3, 5} becomes {3.0, 5.0}.
		double[] doubles = new double[sampleArray.length];
		for (int temp : sampleArray) {
			doubles[i] = temp;
			i++;
		}
		return doubles;
	}

	/**
	 * 求sampleArray的长度
	 * 
	 * @param sampleArray
	 * @return count sampleArray的长度
	 */
	public static int count(double[] sampleArray) {
		if (sampleArray == null) {
			return -1;
		}
		return sampleArray.length;
	}

	/**
	 * 求sampleArray的平均值
	 * 
	 * @param sampleArray
	 * @return sampleArray的平均值
	 */
	public static double mean(double[] sampleArray) {
		if (sampleArray == null || sampleArray.length == 0) {
			return -1;
		}
		int count = count(sampleArray);
		return sum(sampleArray) / count;
	}

	/**
	 * 求sampleArray平方后的总和
	 * 
	 * @param sampleArray
	 * @return sum
	 */
	public static double sumOfSquares(double[] sampleArray) {
		double sum = 0;
		if (sampleArray == null || sampleArray.length == 0) {
			return -1;
		}
		int count = sampleArray.length;
		for (int i = 0; i < count; i++) {
			sum += sampleArray[i] * sampleArray[i];
		}
		return sum;
	}

	/**
	 * 求sampleArray的方差
	 * 
	 * @param sampleArray
	 * @return sampleArray的方差
	 */
	public static double variance(double[] sampleArray) {
		int count = count(sampleArray);
		double sumOfSquares = sumOfSquares(sampleArray);
		double mean = mean(sampleArray);
		// Population variance by the sum of squares minus count times mean squared: for {2, 4, 6},
		// 56 minus 3 times 16 is 8, and 8 / 3 = 2.667.
		return (sumOfSquares - mean * (count * mean)) / count;
	}

	/**
	 * 求sampleArray的标准差
	 * 
	 * @param sampleArray
	 */
	public static double standardDeviation(double[] sampleArray) {
		// abs keeps a slightly negative variance from rounding from turning into NaN under sqrt.
		return Math.sqrt(Math.abs(variance(sampleArray)));
	}

	/**
	 * 求sampleArray的标准差占平均值的百分比
	 * 
	 * @param sampleArray
	 */
	public static float variationPercent(double[] sampleArray) {
		// Continuing {2, 4, 6}, a deviation of 1.633 over a mean of 4 gives 40.825 percent. The
		// value is formatted to three decimals with a US locale so parseFloat can read the point.
		double value = standardDeviation(sampleArray) / mean(sampleArray) * 100;
		return Float.parseFloat(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(value));
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The analysis on made column sums, where the rightmost dark mark sits on a change of background. */
public class ReaderAnalysisTest {

	/**
	 * 25 rows: the test line at 35, the control line at 70, and a mark at 112 where the strip turns darker. The mark's
	 * window rises end to end and the control line's does not, so the control and test lines (windows two and three)
	 * are compared.
	 */
	@Test
	public void thirdWindowComparesTestWithControl() {
		for (float test : new float[] {0.3f, 0.8f}) {
			int[] sums = new int[140];
			for (int x = 0; x < sums.length; x++) {
				float dark = Math.max(Math.max(line(x - 70, 10), test * line(x - 35, 10)), line(x - 112, 6));
				sums[x] = (int) (25 * ((x > 112 ? 205 : 235) - 150 * dark));
			}
			CameraConfig.analysisWidth = sums.length;
			CameraConfig.analysisHeight = 25;
			StripAnalyzer analyzer = new StripAnalyzer();
			assertEquals(test, analyzer.computeLineRatio(sums), 0.03f);
			assertEquals(analyzer.secondWindowStart + 8, analyzer.secondPeakStart, 3);
			assertEquals(analyzer.secondWindowEnd - 8, analyzer.secondPeakEnd, 3);
		}
	}

	static float line(int dx, int half) {
		return Math.max(0, 1 - Math.abs(dx) / (float) half);
	}
}

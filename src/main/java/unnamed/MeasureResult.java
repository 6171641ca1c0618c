package unnamed;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent bundle; fields stay zero or null until set.
 */
public class MeasureResult implements Serializable {
	private float score = 0.0f;
	private float measuredValue = 0.0f;
	private byte[] imageA = null;
	private byte[] imageB = null;
	private int gridRow = 0;
	private int gridCol = 0;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * Row, column and value are always set together.
	 */
	public void setMeasurement(int r, int c, float v) {
		this.gridRow = r;
		this.gridCol = c;
		this.measuredValue = v;
	}

	public void setImageA(byte[] imageA) {
		this.imageA = imageA;
	}

	public void setImageB(byte[] imageB) {
		this.imageB = imageB;
	}

}

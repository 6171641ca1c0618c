/*
 * Serializable holder for one measurement: score, value, offset, ratio and two encoded images, all
 * filled through setters. Only the score has a getter.
 */
package unnamed;

import java.io.Serializable;

public class MeasureResult implements Serializable {
	private float score = 0.0f;
	private float measuredValue = 0.0f;
	private byte[] imageA = null;
	private byte[] imageB = null;
	private int value = 0;
	private int offset = 0;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * Value, offset and ratio are always set together.
	 */
	public void setMeasurement(int value, int offset, float ratio) {
		this.value = value;
		this.offset = offset;
		// The ratio is stored in measuredValue.
		this.measuredValue = ratio;
	}

	public void setImageA(byte[] imageA) {
		this.imageA = imageA;
	}

	public void setImageB(byte[] imageB) {
		this.imageB = imageB;
	}

}

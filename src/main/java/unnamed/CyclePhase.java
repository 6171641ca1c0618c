/*
 * Base for the four cycle phases. setData must come before compute, which fills startDate,
 * endDate, probabilities and length. getType numbers the phase from 0 to 3.
 */
package unnamed;

import com.garrevik.pregnant_doctor.model.PregData;

public abstract class CyclePhase {
	public CalendarDate startDate;
	public CalendarDate endDate;
	public double[] probabilities;
	public int length;
	public PregData data;

	public int getLength() {
		return this.length;
	}

	public abstract void compute();

	public abstract int getType();

	public void setData(PregData data) {
		this.data = data;
	}

	public boolean isInRange(CalendarDate date) {
		return date.isBetween(startDate, endDate);
	}
}

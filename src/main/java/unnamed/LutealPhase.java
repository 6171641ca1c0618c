/*
 * Covers the last nine days of the cycle, offsets periodday - 9 through periodday - 1 from
 * menDate, each at 0.05. With periodday 28 that is offsets 19 to 27.
 */
package unnamed;

public class LutealPhase extends CyclePhase {
	@Override
	public void compute() {
		this.startDate = CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 10 + 1);
		this.endDate = CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 1);
		int lutealDays = CalendarDate.daysBetween(startDate, endDate);
		this.length = lutealDays + 1;
		this.probabilities = new double[lutealDays + 1];
		for (int i = 0; i <= lutealDays; i++) {
			this.probabilities[i] = 0.05;
		}
	}

	@Override
	public int getType() {
		return 3;
	}
}

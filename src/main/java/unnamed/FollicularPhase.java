/*
 * Spans from the day after bleeding ends to periodday - 20 days after menDate, with every day at
 * 0.05. With periodday 28 and menDays 5 that covers offsets 5 to 8, length 4.
 */
package unnamed;

public class FollicularPhase extends CyclePhase {
	@Override
	public void compute() {
		this.startDate = CalendarDate.addDays(data.getMenDate(),
				data.getMenDays());
		this.endDate = CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 20);
		int days = CalendarDate.daysBetween(startDate, endDate);
		this.probabilities = new double[days + 1];
		length = days + 1;
		for (int i = 0; i <= days; i++) {
			this.probabilities[i] = 0.05;
		}
	}

	@Override
	public int getType() {
		return 1;
	}
}

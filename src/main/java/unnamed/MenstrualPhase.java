/*
 * Covers the menDays days from menDate, each with probability 0. menDays 5 gives offsets 0 to 4
 * and length 5, and the follicular phase starts right after.
 */
package unnamed;

public class MenstrualPhase extends CyclePhase {
	@Override
	public void compute() {
		this.startDate = data.getMenDate();
		this.endDate = CalendarDate
				.addDays(data.getMenDate(), data.getMenDays() - 1);
		int days = CalendarDate.daysBetween(startDate, endDate);
		length = days + 1;
		this.probabilities = new double[days + 1];
		for (int i = 0; i <= days; i++) {
			this.probabilities[i] = 0.0;
		}
	}

	@Override
	public int getType() {
		return 0;
	}
}

/*
 * Ten days from periodday - 19 to periodday - 10 after menDate, with a fixed table. Index 5, value
 * 0.85, falls on periodday - 14, the day ovulationDateOf returns.
 */
package unnamed;

public class OvulationPhase extends CyclePhase {
	@Override
	public void compute() {
		startDate = CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 19);

		endDate = CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 10);
		this.probabilities = new double[] { 0.3, 0.3, 0.4, 0.5, 0.8, 0.85, 0.8,
				0.8, 0.6, 0.4 };
		this.length = 10;
	}

	@Override
	public int getType() {
		return 2;
	}
}

/*
 * Fills a six-by-seven grid of consecutive dates for one month page of a ViewPager and marks each
 * cell with the cycle phase and ovulation day that cover it. The constructor derives the page
 * month from the pager's current item and loads three cycles for it. It then builds the dates from
 * the Calendar it is given. loadCycles takes cycles from tb_base rows or projects them by shifting
 * a cycle one average length at a time, and fillCycle adds the derived fields. getView decides per
 * cell whether the date belongs to the month, asks findPhaseType for the covering phase and draws
 * markers. setMonthPosition reloads cycles but keeps the same dates.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class CalendarAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the caller's Calendar in the constructor and moved by buildDays, so the caller's
	 * object ends up 42 days past the grid start.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int month = 0;
	private Resources resources;
	/**
	 * Compared in getView with a cell's day-of-month number; getView's local today shadows it.
	 */
	private int today;
	private ViewPager viewPager;
	/**
	 * Pager page index whose month findPhaseType uses; after setMonthPosition it may differ from
	 * the month the dates were built for.
	 */
	private int position;
	private ArrayList<PregData> cycles;

	ArrayList<Date> days;

	public CalendarAdapter(Context context, Calendar calendar,
			ViewPager viewPager) {
		this.context = context;
		this.calendar = calendar;
		resources = context.getResources();
		today = DateUtil.currentDay();
		this.viewPager = viewPager;
		Calendar pageMonth = CalendarUtil
				.getCalendarOffset(this.viewPager.getCurrentItem());
		position = this.viewPager.getCurrentItem();
		// loadCycles expects a one-based month, hence the +1 on Calendar's zero-based MONTH.
		cycles = loadCycles(
				pageMonth.get(Calendar.YEAR),
				Integer.parseInt(CalendarUtil.formatTwoDigits(pageMonth
						.get(Calendar.MONTH) + 1)));
		// The grid comes from the Calendar argument, while the cycles above come from the pager's
		// current item.
		days = buildDays();
	}

	// Moves the calendar to the day before the Monday that starts the month's grid.
	private void resetToGridStart() {
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		month = calendar.get(Calendar.MONTH);
		// With SUNDAY as 1 and MONDAY as 2, subtracting 2 counts days since Monday, and Sunday's
		// -1 becomes 6. A month starting on Wednesday gives 2, so the steps below land on Monday,
		// then the Sunday before it; a month starting on Sunday gives 6, filling the first row
		// with the previous month.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (dayOfWeek < 0) {
			dayOfWeek = 6;
		}
		calendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
		calendar.add(Calendar.DATE, -1);
	}

	private ArrayList<Date> buildDays() {
		resetToGridStart();
		ArrayList<Date> list = new ArrayList<Date>();
		// Each pass records the date before advancing, so cell 0 is the grid start and cell 41 is
		// 41 days later.
		for (int i = 1; i <= 42; i++) {
			list.add(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}
		return list;
	}

	public void setMonthPosition(int position) {
		this.position = position;
		cycles = loadCycles(CalendarUtil.getCalendarOffset(position).get(
				Calendar.YEAR), CalendarUtil.getCalendarOffset(position).get(
				Calendar.MONTH) + 1);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int pos) {
		return days.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int i = position / 7;
		View view;
		CalendarDate today = CalendarDate.today();
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.calendar_day_layout, null);
		} else {
			view = convertView;
		}
		// Views are recycled, so backgrounds, text color and markers are all reset on every bind
		// before being set again.
		view.setBackgroundDrawable(resources.getDrawable(R.drawable.pic_30));
		TextView textDay = (TextView) view.findViewById(R.id.txt);
		ImageView image = (ImageView) view.findViewById(R.id.iv_zq_sign);
		textDay.setBackgroundColor(Color.WHITE);
		image.setVisibility(View.GONE);
		Date dt = (Date) getItem(position);
		int day = dt.getDate();
		Calendar cellCalendar = Calendar.getInstance();
		cellCalendar.setTime(dt);
		CalendarDate date = new CalendarDate(cellCalendar.get(Calendar.YEAR),
				cellCalendar.get(Calendar.MONTH) + 1, day);
		textDay.setText(day + "");
		boolean isInMonth = isDayInMonth(i, day);
		// The today branch near the end sets another background for the same cells, so its
		// drawable is the one kept.
		if (date.isSameDay(today) && isInMonth && day != this.today) {
			view.setBackgroundDrawable(resources
					.getDrawable(R.drawable.bg_day_grid_blue_border));
		}
		int color = isInMonth ? Color.BLACK : Color.LTGRAY;
		view.setEnabled(isInMonth);
		int phaseType = 0;
		if (isInMonth) {
			phaseType = findPhaseType(isInMonth, i, day);
			applyMarker(phaseType, image, textDay);
		}
		View viewOvu = view.findViewById(R.id.circle_point);
		viewOvu.setVisibility(View.GONE);
		// Ovuday is read as an eight-digit year, month, day string (characters 0-3, 4-5 and 6-7);
		// the dot shows if any loaded cycle's ovulation day falls on this in-month cell.
		for (PregData pregData : cycles) {
			String ovuYear = pregData.getOvuday().substring(0, 4);
			String ovuMonth = pregData.getOvuday().substring(4, 6);
			String ovuDate = pregData.getOvuday().substring(6, 8);
			CalendarDate date_ovuDay = new CalendarDate(Integer.parseInt(ovuYear),
					Integer.parseInt(ovuMonth), Integer.parseInt(ovuDate));
			if (isInMonth && date.isSameDay(date_ovuDay)) {
				viewOvu.setVisibility(View.VISIBLE);
			}
		}
		if (!isInMonth) {
			view.setBackgroundColor(resources.getColor(R.color.bg_calendar_gray));
			textDay.setBackgroundColor(resources.getColor(R.color.bg_calendar_gray));
		}
		textDay.setTextColor(color);
		if (date.isSameDay(today) && isInMonth) {

			view.setBackgroundDrawable(resources
					.getDrawable(R.drawable.bg_calendar_selecte_nowday_white));
			// Phase 0 keeps the men drawable behind the text; any other phase gets a white text
			// background on today's cell.
			if (phaseType != 0) {
				textDay.setBackgroundColor(Color.WHITE);
			}
		}
		return view;
	}
	/**
	 * Row 0 holds the month's 1st, so only days 1 to 7 there belong to the month; rows 1 to 3
	 * always do; in rows 4 and 5 only days 15 and above count. For example, a 3 in row 5 or a 28
	 * in row 0 is out of the month.
	 */
	private boolean isDayInMonth(int rowIndex, int day) {
		return rowIndex == 0 ? day <= 7 : rowIndex <= 3 || day >= 15;
	}

	/**
	 * Rebuilds the cell's date from the page month and the day number and checks it against every
	 * phase of every loaded cycle; a later match overwrites an earlier one, and -1 means none. For
	 * spill-over cells, row 0 steps the month back and other rows step it forward.
	 */
	private int findPhaseType(boolean inCurrentMonth, int row, int day) {
		Calendar currentMonthCalendar = CalendarUtil.getCalendarOffset(position);
		int year = currentMonthCalendar.get(Calendar.YEAR);
		int month = Integer.parseInt(CalendarUtil
				.formatTwoDigits(currentMonthCalendar.get(Calendar.MONTH) + 1));
		
		if (!inCurrentMonth) {
			if (row == 0) {
				month--;
			} else {
				month++;
			}
		}
		CalendarDate date = new CalendarDate(year, month, day);

		int id = -1;
		for (PregData pregData : cycles) {
			for (CyclePhase phase : CycleManager.getInstance(context)
					.buildPhases(pregData)) {
				if (phase.isInRange(date)) {
					System.out.println("当前周期：" + phase.getType() + "start>>"
							+ phase.startDate.toString() + "end>>"
							+ phase.endDate.toString() + "\n");
					id = phase.getType();
				}
			}
		}
		return id;
	}

	/**
	 * Always returns exactly three consecutive cycles. They come from the stored history or are
	 * projected from the newest tb_base row. A month before the oldest row's start is projected
	 * backward from the newest.
	 */
	private ArrayList<PregData> loadCycles(int year, int month) {
		ArrayList<PregData> cyclesList = new ArrayList<PregData>();
		CalendarDate monthStart = new CalendarDate(year, month, 1);

		// Newest tb_base row by id; its start and end form projectedCycle, the base for forward
		// and backward projection.
		DbModel dbModel = DatabaseHolder.getDatabase(context)
				.findDbModelBySQL(
						"select * from tb_base order by id desc limit 0,1");
		String strStartDate = dbModel.getString("startdate");
		String strEndDate = dbModel.getString("enddate");
		PregData projectedCycle = new PregData();
		CalendarDate maxStart = new CalendarDate(strStartDate);
		CalendarDate maxEnd = new CalendarDate(strEndDate);
		projectedCycle.setMenDate(maxStart);
		projectedCycle.setEndCrMonth(maxEnd);

		if (monthStart.isOnOrAfter(maxStart)) {
			if (CalendarDate.daysBetween(maxEnd, monthStart) > 0) {
				// shiftForwardUntil moves projectedCycle in place, one whole average length per
				// step and at least once, until its end is on or after monthStart; the next two
				// are fresh copies, each one length later.
				projectedCycle = shiftForwardUntil(projectedCycle,
						monthStart);
				PregData second = shiftCycleForward(projectedCycle, true);

				PregData third = shiftCycleForward(second, true);
				fillCycle(projectedCycle);
				fillCycle(second);
				fillCycle(third);
				cyclesList.add(projectedCycle);
				cyclesList.add(second);
				cyclesList.add(third);

			} else {
				// Otherwise the newest cycle comes first, copied into a new object, followed by
				// two projected cycles.
				PregData first = new PregData();
				first.setMenDate(projectedCycle.getMenDate());
				first.setEndCrMonth(projectedCycle.getEndCrMonth());
				PregData second = shiftCycleForward(first, true);
				PregData third = shiftCycleForward(second, true);
				fillCycle(first);
				fillCycle(second);
				fillCycle(third);
				cyclesList.add(first);
				cyclesList.add(second);
				cyclesList.add(third);
			}

		} else {
			// Rows in ascending id order, so index 0 is the oldest and the last index is the row
			// read above.
			List<PregData> historyData = loadAllCycles();
			int count = historyData.size();
			PregData cycleMin = historyData.get(0);

			if (monthStart.isOnOrAfter(cycleMin.getMenDate())) {
				if (CalendarDate.daysBetween(cycleMin.getEndCrMonth(), monthStart) > 0) {
					// Picks the history cycle that covers monthStart; when fewer than two rows
					// follow it, the missing ones are projected forward from the cycle before.
					// With three rows and j equal to 2, second and third are both projected.
					int j = findMonthIndex(historyData, monthStart);
					PregData first = historyData.get(j);
					fillCycle(first);
					cyclesList.add(first);
					
					PregData second = null;
					j++;
					if (j < count) {
						second = historyData.get(j);
					} else {
						second = shiftCycleForward(first, true);
					}
					j++;
					PregData third = null;
					if (j < count) {
						third = historyData.get(j);
					} else {
						third = shiftCycleForward(second, true);
					}
					fillCycle(second);
					cyclesList.add(second);
					fillCycle(third);
					cyclesList.add(third);
				} else {
					// Otherwise rows 0, 1 and 2 are used, projecting forward any that don't exist.
					PregData first = historyData.get(0);
					fillCycle(first);
					cyclesList.add(first);
					PregData second = null;
					int secondIndex = 1;
					if (secondIndex < count) {
						second = historyData.get(secondIndex);
					} else {
						second = shiftCycleForward(first, true);
					}
					PregData third = null;
					int thirdIndex = 2;
					if (thirdIndex < count) {
						third = historyData.get(thirdIndex);
					} else {
						third = shiftCycleForward(second, true);
					}
					fillCycle(second);
					cyclesList.add(second);
					fillCycle(third);
					cyclesList.add(third);
				}
			} else {
				// shiftBackwardUntil moves projectedCycle in place, one average length per step
				// and at least once, until its start is on or before monthStart.
				PregData first = shiftBackwardUntil(projectedCycle,
						monthStart);
				
				PregData second = shiftCycleForward(first, true);

				PregData third = shiftCycleForward(second, true);
				fillCycle(first);
				fillCycle(second);
				fillCycle(third);
				cyclesList.add(first);
				cyclesList.add(second);
				cyclesList.add(third);

			}
		}
		return cyclesList;
	}

	/**
	 * Searches from index 1 for the first row whose end is on or after monthStart. The calling
	 * branch only runs for a month before the newest row's start, and that row is last in the
	 * list, so the loop stops by the last index as long as that row does not end before its own
	 * start.
	 */
	private int findMonthIndex(List<PregData> historyData,
			CalendarDate monthStart) {
		PregData first = historyData.get(0);
		int j = 1;
		while (!monthStart.isOnOrBefore(historyData.get(j).getEndCrMonth())) {
			j++;
		}
		return j;
	}

	/**
	 * Every tb_base row, oldest id first, with only start and end dates set; the other fields are
	 * added later by fillCycle.
	 */
	private List<PregData> loadAllCycles() {
		List<DbModel> cursor = DatabaseHolder.getDatabase(context)
				.findDbModelListBySQL("select * from tb_base order by id asc");
		ArrayList<PregData> cycles = new ArrayList<PregData>();
		for (DbModel dbModel : cursor) {
			PregData cycle = new PregData();
			cycle.setMenDate(new CalendarDate(dbModel.getString("startdate")));
			cycle.setEndCrMonth(new CalendarDate(dbModel.getString("enddate")));
			cycles.add(cycle);
		}
		return cycles;
	}

	private PregData shiftForwardUntil(PregData fromCycle,
			CalendarDate targetDate) {
		PregData shifted = fromCycle;
		do {
			shifted = shiftCycleForward(shifted, false);
		} while (!targetDate.isOnOrBefore(shifted.getEndCrMonth()));

		return shifted;
	}

	private PregData shiftBackwardUntil(PregData fromCycle,
			CalendarDate targetDate) {
		PregData shifted = fromCycle;
		do {
			shifted = shiftCycleBackward(shifted, false);
		} while (!targetDate.isOnOrAfter(shifted.getMenDate()));

		return shifted;
	}

	/**
	 * Stored ovulation day of the row whose startdate text equals the cycle's start, or null when
	 * the query returns no row.
	 */
	private String findOvulationDay(CalendarDate startDate) {
		DbModel dbModel = DatabaseHolder.getDatabase(context).findDbModelBySQL(
				"select ovuday from tb_base where startdate = \""
				+ startDate.toString() + "\"");
		return dbModel != null ? dbModel.getString("ovuday") : null;
	}

	/**
	 * Copies menDays from the current data and sets periodday to the integer mean of its max and
	 * min, so 27 and 30 give 28. The ovulation day comes from tb_base when a row has the same
	 * start; otherwise CycleManager computes it.
	 */
	public void fillCycle(PregData cycle) {

		PregData pregData = CycleManager.getCurrentData();
		cycle.setMenDays(pregData.getMenDays());
		cycle.setPeriodday((pregData.getMenPeriodMax() + pregData
				.getMenPeriodMin()) / 2);
		String ovuDay = findOvulationDay(cycle.getMenDate());
		if (ovuDay == null) {
			cycle.setOvuday(CycleManager.ovulationDateOf(cycle).toString());
		} else {
			cycle.setOvuday(ovuDay);
		}
		cycle.setEndDate(cycle.getEndCrMonth().toString());
	}

	/**
	 * Moves the start one average length ahead and sets the end to the new start plus length minus
	 * one, so with length 30 a cycle starting on day S becomes S+30 to S+59, whatever its old end
	 * was. With isClone false the given object is changed and returned.
	 */
	private PregData shiftCycleForward(PregData cycle, boolean isClone) {

		PregData copy = isClone ? new PregData() : cycle;
		copy.setMenDate(cycle.getMenDate());
		copy.setEndCrMonth(cycle.getEndCrMonth());

		CalendarDate start = copy.getMenDate();
		int avgPerioday = (CycleManager.getCurrentData().getMenPeriodMax() + CycleManager
				.getCurrentData().getMenPeriodMin()) / 2;
		start = CalendarDate.addDays(start, avgPerioday);
		copy.setMenDate(start);
		start = CalendarDate.addDays(copy.getMenDate(), avgPerioday - 1);
		copy.setEndCrMonth(start);

		return copy;
	}

	/**
	 * Moves the start back one average length and sets the end to the new start plus length minus
	 * one, which is the day before the old start; with isClone false the given object is changed.
	 */
	private PregData shiftCycleBackward(PregData cycle, boolean isClone) {
		PregData copy = isClone ? new PregData() : cycle;
		copy.setMenDate(cycle.getMenDate());
		copy.setEndCrMonth(cycle.getEndCrMonth());

		CalendarDate start = copy.getMenDate();
		int avgPerioday = (CycleManager.getCurrentData().getMenPeriodMax() + CycleManager
				.getCurrentData().getMenPeriodMin()) / 2;
		start = CalendarDate.addDays(start, 0 - avgPerioday);
		copy.setMenDate(start);
		start = CalendarDate.addDays(copy.getMenDate(), avgPerioday - 1);
		copy.setEndCrMonth(start);

		return copy;
	}

	// Phase 0..3 selects the men/fol/ovu/lut marker; any other value clears it.
	private void applyMarker(int phaseType, ImageView imageSign, TextView textDay) {
		switch (phaseType) {
		// Case 0 puts its drawable behind the day text rather than in the sign image.
		case 0:
			textDay.setBackgroundDrawable(resources
					.getDrawable(R.drawable.men));
			imageSign.setVisibility(View.GONE);
			break;
		case 1:
			imageSign.setVisibility(View.VISIBLE);
			imageSign.setImageDrawable(resources.getDrawable(R.drawable.fol));
			break;
		case 2:
			imageSign.setVisibility(View.VISIBLE);
			imageSign.setImageDrawable(resources.getDrawable(R.drawable.ovu));
			break;
		case 3:
			imageSign.setVisibility(View.VISIBLE);
			imageSign.setImageDrawable(resources.getDrawable(R.drawable.lut));
			break;
		// findPhaseType's -1 for "no phase" lands here.
		default:
			imageSign.setVisibility(View.GONE);
			textDay.setBackgroundColor(Color.WHITE);
		}
	}
}

package unnamed;

import static unnamed.AppTestSupport.forgetDatabases;
import static unnamed.AppTestSupport.freshApp;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.preparedCycle;
import static unnamed.AppTestSupport.register;
import static unnamed.AppTestSupport.storeOnboarding;
import static unnamed.AppTestSupport.upload;
import static unnamed.AppTestSupport.waitFor;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

import org.json.JSONObject;
import net.tsz.afinal.db.sqlite.DbModel;

import org.junit.After;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Date;

/** The state onboarding leaves (server user and cycle, prefs, tb_base row), then the calendar page of MainActivity. */
abstract class CalendarTestBase {
	MainActivity activity;
	CalendarFragment calendar;
	String token;
	PregData cycle;

	/** Registers a device on the server, uploads a 28-day cycle starting menDate and stores what onboarding stores. */
	void onboard(CalendarDate menDate) throws Exception {
		Context app = freshApp();
		forgetDatabases();
		JSONObject user = register("cal", 28, 28);
		token = user.getString("accesstoken");
		cycle = preparedCycle(menDate, 5, 28, 28, 28, 28);
		upload(token, cycle);
		storeOnboarding(app, user, cycle, true);
	}

	/** No request of this test's is left in flight. */
	@After
	public void settle() throws Exception {
		AppTestSupport.settle();
	}

	void openCalendar() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.viewPager.setCurrentItem(1);
		idle();
		calendar = (CalendarFragment) activity.pagerAdapter.getItem(1);
	}

	static CalendarDate today() {
		return CalendarDate.today();
	}

	MonthFragment month() {
		MonthViewController pager = calendar.getCalendarPager();
		return (MonthFragment) pager.adapter.getActiveFragment(pager.getViewPager().getCurrentItem());
	}

	/** Position in the shown month's grid of an in-month day, or -1. */
	int cellOf(CalendarDate date) {
		CalendarAdapter days = month().getAdapter();
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < days.getCount(); i++) {
			c.setTime((Date) days.getItem(i));
			boolean inMonth = i / 7 == 0 ? c.get(Calendar.DAY_OF_MONTH) <= 7 : i / 7 <= 3 || c.get(Calendar.DAY_OF_MONTH) >= 15;
			if (inMonth && new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH)).isSameDay(date)) {
				return i;
			}
		}
		return -1;
	}

	View cell(int pos) {
		GridView grid = (GridView) month().getView().findViewById(R.id.calendarView);
		return month().getAdapter().getView(pos, null, grid);
	}

	/** Taps a day of the shown month, as the day grid does. */
	void tapDay(CalendarDate date) {
		tapCell(cellOf(date));
	}

	/** Taps the cell at pos of the shown month's grid, a neighbouring month's day included. */
	void tapCell(int pos) {
		GridView grid = (GridView) month().getView().findViewById(R.id.calendarView);
		grid.performItemClick(cell(pos), pos, pos);
		idle();
	}

	/** Records this type on the shown day and waits for its row. */
	void record(int type) throws InterruptedException {
		tapRecord(type);
		waitFor(() -> recordRow(type) != null);
	}

	/** Removes the shown row of this record type and waits for it to go. */
	void removeRecord(int type) throws InterruptedException {
		recordRow(type).findViewById(R.id.ib_remove).performClick();
		waitFor(() -> recordRow(type) == null);
	}

	GridView recordGrid() {
		return (GridView) calendar.getView().findViewById(R.id.gv_record);
	}

	/** The record item of this type offered in the grid (the shown one when laid out), or null. */
	View recordItem(int type) {
		GridView grid = recordGrid();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_record);
			if (((Record) item.getTag()).index == type) {
				View shown = grid.getChildAt(i - grid.getFirstVisiblePosition());
				shown = shown == null ? null : shown.findViewById(R.id.tv_record);
				return shown != null && shown.getTag() == item.getTag() ? shown : item;
			}
		}
		return null;
	}

	void tapRecord(int type) {
		recordItem(type).performClick();
		idle();
	}

	/** The shown row of this record type (its view id is the type). */
	View recordRow(int type) {
		return calendar.llRecordSign.findViewById(type);
	}

	DbModel newestCycle() {
		return DatabaseHolder.getDatabase(activity).findDbModelBySQL("select * from tb_base order by id desc limit 0,1");
	}

	int cycleCount() {
		return DatabaseHolder.getDatabase(activity).findDbModelListBySQL("select * from tb_base").size();
	}
}

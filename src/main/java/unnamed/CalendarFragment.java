/*
 * Shows a month calendar pager with a grid of record types below it, plus a list of the records
 * already entered for the selected day. Tapping a day updates selectedDate, highlights the cell
 * and reloads that day's rows from the local database. It then rebuilds the grid: today and past
 * days get every type from a string array, and future days get only the remark type (index 8).
 * Tapping a type goes to handleRecordClick, which checks the date against the current cycle data,
 * may back up and rewrite that data, and usually ends in syncRecord. The restore methods rebuild
 * cycle data from the newest base or backup rows and send it to the server with GET requests.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.PregDataBackup;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;
import com.garrevik.pregnant_doctor.ui.view.CompatScrollView;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;

public class CalendarFragment extends AnalyticsFragment {
	LoadingDialog progress;
	/**
	 * While true, addRecordView only draws a record and does not save it. It is set before stored
	 * rows are shown and cleared by showRecords.
	 */
	private boolean loading;
	private TextView headDate;
	private FinalDb db;
	LinearLayout llRecordSign;
	RelativeLayout rlRecordSign;
	private TextView signDate, cancelButton, okButton;
	EditText temperaInput;// 体温输入框
	LinearLayout temperaInputLayout;
	/**
	 * The day that uploads, date checks and the list header use. It starts as today and
	 * onItemClick changes it in place.
	 */
	private CalendarDate selectedDate;
	/**
	 * Holds the highlighted cell and its day label's earlier background, so the next tap can
	 * restore that cell.
	 */
	private CalendarCellHolder selection;
	LayoutInflater inflater;

	private GridView recordGrid;
	private RecordTypeAdapter adapter;
	/**
	 * Backs the grid adapter. refreshList rebuilds it from recordMap, so both must change
	 * together.
	 */
	private List<Record> records;
	/**
	 * Record types keyed by index. Once a plain type is entered it is removed here, which drops it
	 * from the grid. Types 1, 6 and 8 are replaced by the entered record and stay in the grid.
	 */
	HashMap<Integer, Record> recordMap;
	MonthViewController calendarPager;
	private OnKeyboardStateListener keyboardListener = new KeyboardStateListener(
			this);
	CompatScrollView scrollView;
	View bottomView;
	/**
	 * When true at view creation, the pager of the existing controller is bound again instead of a
	 * new controller being built.
	 */
	public boolean pagerReady = false;
	SharePopupWindow sharePopup;
	UMSocialService shareService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	String shareTitle = "我怀孕了！";
	String shareText = "要当妈妈了，好开心，感谢朋友家人的关心，祝宝宝健康快乐，感谢爱随记数月的陪伴！";
	String shareUrl = "http://www.share-site.example";
	Handler handler = new CalendarHandler(this);

	/**
	 * Order matters here. initRecords must fill records before the adapter wraps them, and db must
	 * be fetched before loadTodayRecords runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflat, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflat.inflate(R.layout.fragment_calendar, null);
		scrollView = (CompatScrollView) view
				.findViewById(R.id.mCompatScrollView);
		rlRecordSign = (RelativeLayout) view
				.findViewById(R.id.rl_record_sign);
		llRecordSign = (LinearLayout) view
				.findViewById(R.id.ll_record_sign);
		signDate = (TextView) view.findViewById(R.id.tv_date_sign);
		temperaInput = (EditText) view.findViewById(R.id.et_tempera_input);
		bottomView = view.findViewById(R.id.vv_bottom);
		temperaInputLayout = (LinearLayout) view
				.findViewById(R.id.rl_tempera_input);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		okButton = (TextView) view.findViewById(R.id.tv_ok);
		inflater = LayoutInflater.from(getActivity());
		progress = new LoadingDialog(getActivity());
		// Kept true so that today's stored rows, drawn further down, are not saved a second time.
		loading = true;
		recordGrid = (GridView) view.findViewById(R.id.gv_record);
		initRecords();
		adapter = new RecordTypeAdapter(getActivity(), records, recordClickListener);
		recordGrid.setAdapter(adapter);

		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.ll_calendar);
		headDate = (TextView) view.findViewById(R.id.tv_head_date);
		CalendarDate today = CalendarDate.today();
		// Reuses the controller and its current page, then refreshes that page. Otherwise a new
		// controller starts on today's month.
		if (pagerReady) {
			layout.addView(calendarPager.bindViewPager());
			calendarPager.setMonthTitle(headDate);
			calendarPager.refreshCurrentPage();
		} else {
			calendarPager = new MonthViewController(getActivity(), today, this);
			calendarPager.setMonthTitle(headDate);
			layout.addView(calendarPager.createViewPager());
		}

		// The title is year, a dot and month, with no zero padding on the month.
		headDate.setText(new StringBuilder().append(today.getYear()).append(".")
				.append(today.getMonth()).toString());
		((ImageView) view.findViewById(R.id.iv_pre)).setOnClickListener(navClickListener);
		((ImageView) view.findViewById(R.id.iv_next)).setOnClickListener(navClickListener);
		// This is a separate instance from the one given to the controller, because onItemClick
		// changes selectedDate in place.
		selectedDate = CalendarDate.today();
		db = DatabaseHolder.getDatabase(getActivity());
		List<Record> todayRecords = loadTodayRecords();
		// loading is still true here, so showRecords only draws these rows and then clears the
		// flag.
		showRecords(todayRecords);
		((MainActivity) getActivity()).getCustomLayout().setOnKeyboardStateListener(
				keyboardListener);
		// Created after the pager, so the first tap finds selection.view null and skips restoring
		// a previous cell.
		selection = new CalendarCellHolder(this);
		Log.d("CalendarFragment", "onCreateView>>");
		((MainActivity) getActivity()).addTouchListener(touchListener);
		return view;
	}

	private View.OnClickListener recordClickListener = new RecordClickListener(this);

	/**
	 * The grid has seven columns, so pos / 7 gives the row; for example, pos 17 is row 2. The day
	 * number comes from the cell label. isDayInRange then decides whether the cell belongs to a
	 * neighbouring month.
	 */
	public void onItemClick(AdapterView<?> gridView, View cellView, int pos,
			long row) {
		int whichRow = pos / 7;
		TextView dayView = (TextView) cellView.findViewById(R.id.txt);
		int day = Integer.parseInt(dayView.getText().toString());
		boolean inMonth = isDayInRange(whichRow, day);

		// 点击相邻月份的日期时翻页
		if (!inMonth) {
			// Row 0 can only hold the tail of the previous month; any later row that is out of
			// range holds the head of the next month.
			if (whichRow == 0) {
				calendarPager.previousMonth();
			} else {
				calendarPager.nextMonth();
			}
		}

		// Year and month come from the page shown once a neighbouring month's day has turned it;
		// Calendar.MONTH is zero-based, hence the + 1 below.
		int year = CalendarUtil.getCalendarOffset(
				calendarPager.getViewPager().getCurrentItem()).get(
				Calendar.YEAR);
		int month = CalendarUtil.getCalendarOffset(
				calendarPager.getViewPager().getCurrentItem()).get(
				Calendar.MONTH) + 1;
		CalendarDate clickDate = new CalendarDate(year, month, day);

		// The day label holds only the day, so year and month come from the page. After a page
		// turn, these are the neighbouring month's values.
		selectedDate.setDay(day);
		selectedDate.setMonth(month);
		selectedDate.setYear(year);
		// A cell is highlighted only when the tap stayed in the shown month. A neighbouring
		// month's day turns the page but leaves selection pointing at the old cell.
		if (inMonth) {
			// The previous cell gets its plain background back, or the framed image if it is
			// today. Its date is built with the current year and month, on the view that it sits
			// on this page.
			if (selection.view != null) {
				selection.view.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.pic_30));
				TextView previousDayView = (TextView) selection.view
						.findViewById(R.id.txt);
				int previousDay = Integer.parseInt(previousDayView.getText()
						.toString());
				CalendarDate previousDate = new CalendarDate(year, month,
						previousDay);
				// 今天选择后要加框
				if (CalendarDate.today().isSameDay(previousDate)) {
					selection.view.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(
									R.drawable.bg_calendar_selecte_nowday_white));
				}

				// Setting white and then putting the old drawable back means the label ends up
				// white only when it had no background drawable.
				Drawable oldBackground = previousDayView.getBackground();
				previousDayView.setBackgroundColor(Color.WHITE);
				if (oldBackground != null)
					previousDayView.setBackgroundDrawable(oldBackground);
			}
			selection.view = cellView;
			Drawable tempBackground = dayView.getBackground();
			// Saved so the cell's label background can be put back after the next tap.
			selection.background = tempBackground;
			if (CalendarDate.today().isSameDay(clickDate)) {
				cellView.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.bg_calendar_selecte_nowday));
			} else {
				cellView.setBackgroundColor(getActivity().getResources().getColor(
						R.color.bg_calendar_gray));
			}
			// A bitmap background on the label, such as a marker image, is kept; any other
			// background becomes the gray selection colour.
			if (tempBackground instanceof BitmapDrawable) {
				dayView.setBackgroundDrawable(tempBackground);
			} else {
				dayView.setBackgroundColor(getActivity().getResources().getColor(
						R.color.bg_calendar_gray));
			}
		}

		// This string is the createdate key the day's rows are looked up by.
		String selectDate = DateUtil.formatDate(selectedDate.getYear(),
				selectedDate.getMonth(), day);

		List<Record> todayRecords = loadRecordsByDate(selectDate);

		CalendarDate today = CalendarDate.today();

		// compareTo greater than zero means the selected day is after today, so only the remark
		// type is offered.
		if (selectedDate.compareTo(today) > 0) {
			// 未来的只能备注

			records.clear();
			recordMap.clear();

			Record r = new Record();
			r.recordName = "备注";
			r.index = 8;

			records.add(r);
			recordMap.put(r.index, r);
		} else {
			loadDefaultRecords();
		}

		// The entered-records list is emptied on every tap and refilled below.
		llRecordSign.removeAllViews();
		// An empty result hides the panel and refreshes the grid that was just refilled. A null
		// result takes the else branch, where showRecords skips it and only clears loading.
		if (todayRecords != null && todayRecords.size() == 0) {

			rlRecordSign.setVisibility(View.GONE);

			adapter.notifyDataSetChanged();

		} else {
			// Set so the rows drawn from the database are not saved again by addRecordView.
			loading = true;
			// 已经录入直接显示
			showRecords(todayRecords);
		}

		System.out.println("click>>pos:" + pos + "day:" + dayView.getText());
	}

	/**
	 * Row 0 counts days 1 to 7 as this month and larger days as the previous month's tail. Rows 1
	 * to 3 are always in the month. Later rows count day 15 and up as this month and smaller days
	 * as the next month's head; for example, row 5 with day 3 returns false.
	 */
	private boolean isDayInRange(int row, int day) {
		boolean inMonth;
		if (row == 0) {
			inMonth = day <= 7;
		} else {
			inMonth = row <= 3 || day >= 15;
		}
		return inMonth;
	}

	/**
	 * Each record's name is taken from its index, not from the stored row. loading is cleared in
	 * every case, including null or empty input, so later addRecordView calls will save.
	 */
	private void showRecords(List<Record> todayRecords) {
		if (null != todayRecords && todayRecords.size() != 0) {
			for (Record r : todayRecords) {
				r.recordName = getRecordName(r.index);
				addRecordView(r);
			}
		}
		loading = false;
	}

	private void initRecords() {
		records = new ArrayList<Record>();
		recordMap = new HashMap<Integer, Record>();
		loadDefaultRecords();

	}

	/**
	 * Each name's index is its position in the array. That index is the type used by
	 * getRecordName, handleRecordClick, the grid map and the server requests.
	 */
	private void loadDefaultRecords() {
		records.clear();
		recordMap.clear();
		String[] names = getActivity().getResources().getStringArray(
				R.array.record_names);

		int i = 0;
		for (String name : names) {
			Record r = new Record();
			r.recordName = name;
			r.index = i++;

			records.add(r);
			recordMap.put(r.index, r);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public View.OnClickListener navClickListener = new MonthSwitchListener(this);

	public void onRecordClick(Record r) {
		handleRecordClick(r);
	}

	/**
	 * Stamps the record with the current time and the selected date, then sends a GET with type,
	 * name, extra text, time and date. The reply goes to UserRecordCallback with the record.
	 * URLEncoder.encode throws on null, so recordaddTxt must be set before this is called.
	 */
	void uploadRecord(final Record r) {
		r.setTimeStamp(System.currentTimeMillis());
		r.setCreatedate(DateUtil.formatDate(selectedDate.getYear(),
				selectedDate.getMonth(), selectedDate.getDay()));
		String host = getResources().getString(R.string.host);
		final String url = new StringBuilder(host)
				.append("/pregnant/pregcalendar/record?accesstoken=")
				.append(AppUtils.getAccessToken(getActivity().getApplicationContext()))
				.append("&type=").append(r.index).append("&text=")
				.append(URLEncoder.encode(r.recordName)).append("&addtype=")
				.append(URLEncoder.encode(r.recordaddTxt)).append("&createtime=")
				.append(r.timeStamp).append("&createdate=")
				.append(DateUtil.toDashDate(r.createdate)).toString();
		// The access token is masked before the URL is logged.
		Log.d("CalendarFragment", url.replaceAll("accesstoken=[^&]*", "accesstoken=***"));
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new UserRecordCallback(this, r), createErrorListener());
		executeRequest(request);
	}

	private void saveRecord(Record r) {
		db.save(r);
	}

	/**
	 * Selects the rows whose createdate equals today's date string, quoted inside the where
	 * clause.
	 */
	private ArrayList<Record> loadTodayRecords() {
		String todayString = DateUtil.todayString();
		return (ArrayList<Record>) db.findAllByWhere(Record.class,
				"createdate=\"" + todayString + "\"");
	}

	private ArrayList<Record> loadRecordsByDate(String date) {

		return (ArrayList<Record>) db.findAllByWhere(Record.class,
				"createdate=\"" + date + "\"");
	}

	/**
	 * Indices 0 to 8 map to fixed names; any other index gives an empty string.
	 */
	private String getRecordName(int index) {
		String recordName = "";
		switch (index) {
		case 0:
			recordName = "排卵";
			break;
		case 1:
			recordName = "体温";

			break;

		case 2:
			recordName = "同房";
			break;

		case 3:
			recordName = "姨妈走了";
			break;

		case 4:
			recordName = "姨妈来了";
			break;

		case 5:
			recordName = "白带拉丝";
			break;

		case 6:
			recordName = "生病了";
			break;

		case 7:
			recordName = "怀孕了";
			break;

		case 8:
			recordName = "备注";
			break;

		default:
			break;
		}
		return recordName;
	}

	/**
	 * Deletes every row of this type on the record's date, because rows are identified only by
	 * type and date.
	 */
	void deleteRecordFromDb(Record r) {
		String type = r.index + "";
		db.deleteByWhere(Record.class, "type=\"" + type + "\"and createdate=\""
				+ r.createdate + "\"");
	}

	/**
	 * Overwrites every row with the same type and date with this record's fields.
	 */
	private void updateRecordInDb(Record r) {
		String type = r.index + "";
		db.update(r, "type=\"" + type + "\"and createdate=\"" + r.createdate
				+ "\"");
	}

	/**
	 * An existing row whose view id equals the type is reused, so the list holds at most one row
	 * per type. A new row gets the type as its id and the record as its tag; the remove button
	 * later reads that tag.
	 */
	void addRecordView(Record r) {
		int type = r.index;

		LinearLayout itemView = (LinearLayout) llRecordSign
				.findViewById(type);
		if (itemView == null) {
			itemView = (LinearLayout) inflater.inflate(
					R.layout.layout_record_item, null);
			// Types 7 and 1 show the end button, and type 1 uses the thermometer image on it.
			// RecordActionListener gets the type when it is clicked.
			if (type == 7 || type == 1 ) {
				ImageView end = (ImageView) itemView
						.findViewById(R.id.ivButtonEnd);
				end.setVisibility(View.VISIBLE);
				if (type == 1 ) {
					end.setImageResource(R.drawable.tiwen);
				}
			}

			itemView.setId(type);
			itemView.setTag(r);
			bindRecordButtons(itemView, type);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 30;
			llRecordSign.addView(itemView, params);

		}

		CalendarDate localToday = CalendarDate.today();
		String currentDate = DateUtil.formatDateMillis(r.timeStamp);
		// The record's own timestamp decides this. A record stamped before today loses its remove
		// button.
		if (new CalendarDate(currentDate).compareTo(localToday) < 0) {
			itemView.findViewById(R.id.ib_remove).setVisibility(View.GONE);
		}

		TextView textView = (TextView) itemView.findViewById(R.id.tv_record);
		// Types 1, 6 and 8 carry text, shown as "name:text". They stay in the grid with the
		// entered record so more can be added. Every other type is removed from the map, so it
		// disappears from the grid once entered.
		if (type == 1 || type == 8 || type == 6) {
			recordMap.remove(r.index);
			recordMap.put(r.index, r);

			textView.setText(new StringBuilder(String.valueOf(r.recordName)).append(":")
					.append(r.recordaddTxt).toString());

		} else {
			recordMap.remove(r.index);
			textView.setText(r.recordName);
		}
		refreshList();
		// The entered-records panel is hidden after an empty day; the first added row shows it
		// again.
		if (rlRecordSign.getVisibility() == View.GONE) {
			rlRecordSign.setVisibility(View.VISIBLE);
		}

		signDate.setText(new StringBuilder().append(selectedDate.getMonth())
				.append(".").append(selectedDate.getDay()).append(":")
				.toString());

		// Saving happens only outside loading. For text types, a comma in recordaddTxt marks a
		// value added to an earlier one, so the existing row for that type and date is updated
		// rather than a second row inserted.
		if (!loading) {
			if (type == 1 || type == 8 || type == 6) {
				if (r.recordaddTxt.contains(",")) {// 多次记录的初次保存方式叠加
					updateRecordInDb(r);
				} else
					saveRecord(r);
			} else {
				saveRecord(r);
			}
		}
	}

	@SuppressWarnings("unchecked")
	final void refreshList() {
		records.clear();
		for (Integer ts : recordMap.keySet()) {
			records.add(recordMap.get(ts));
		}
		Collections.sort(records);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 选中日期是否在当前周期内
	 */
	private boolean isInPeriod() {
		// Both bounds come from the current cycle data: the menstrual start date and the stored
		// end date.
		CalendarDate periodEnd = new CalendarDate(CycleManager
				.getCurrentData().getEndDate());
		return selectedDate.isBetween(CycleManager
				.getCurrentData().getMenDate(), periodEnd);
	}

	/**
	 * The window runs from periodday − 9 to periodday − 1 days after the menstrual start. With
	 * periodday 28, that is days 19 to 27 after the start.
	 */
	private boolean isInPreOvulationWindow() {
		PregData s = CycleManager.getCurrentData();
		CalendarDate d1 = CalendarDate
				.addDays(s.getMenDate(), s.getPeriodday() - 9);
		CalendarDate d2 = CalendarDate
				.addDays(s.getMenDate(), s.getPeriodday() - 1);
		return selectedDate.isBetween(d1, d2);
	}

	/**
	 * True when any tb_day_record row has createdate equal to day.toString(). Records must
	 * therefore be stored with the same date format.
	 */
	private boolean hasRecordOn(CalendarDate day) {
		DbModel model = db
				.findDbModelBySQL("select * from tb_day_record where createdate == \""
						+ day.toString() + "\"");
		return model != null;
	}

	/**
	 * Dispatches on the type index. The cycle-changing types check the selected date first, and
	 * back up the current data before rewriting it. After the cycle data changes, the forecast
	 * page (pager item 0) is reset.
	 */
	private void handleRecordClick(final Record r) {
		switch (r.index) {
		case 0: {
			OvulationPhase phase = new OvulationPhase();
			phase.setData(CycleManager.getCurrentData());
			phase.compute();
			CalendarDate phaseStart = phase.startDate;
			CalendarDate phaseEnd = phase.endDate;

			// Type 0 is accepted only inside the ovulation phase computed from the current data.
			// The ovulation day becomes the selected date, and the data row is updated by its
			// timestamp.
			if (!selectedDate.isBetween(phaseStart, phaseEnd)) {
				ToastUtils.showToastDuration(getActivity(), "当前时间不在排卵期!",
						Toast.LENGTH_SHORT);
			} else {

				PregData currentData = CycleManager.getCurrentData();
				PregDataBackup backup = new PregDataBackup(currentData);
				DatabaseHolder.getDatabase(getActivity()).save(backup);

				currentData.setOvuday(selectedDate.toString());
				DatabaseHolder.getDatabase(getActivity()).update(currentData, "timestamp = "
						+ currentData.getTimeStamp());
				PregForecastFragment forecastFragment = (PregForecastFragment) ((MainActivity) getActivity()).pagerAdapter
						.getItem(0);
				forecastFragment.resetData();

				syncRecord(r);
			}
			break;
		}
		case 1:// 体温

			// Type 1 opens the inline temperature input. Saving is left to
			// TemperatureSubmitListener, and both buttons get fresh listeners on every click.
			temperaInputLayout.setVisibility(View.VISIBLE);

			bottomView.setVisibility(View.VISIBLE);

			// The bottom view takes focus first so showSoftInput has a focused view to open the
			// keyboard for.
			bottomView.setFocusable(true);
			bottomView.setFocusableInTouchMode(true);
			bottomView.requestFocus();

			final InputMethodManager imm = (InputMethodManager) bottomView
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(bottomView, 0);

			cancelButton.setOnClickListener(new HideKeyboardListener(this,
					imm));

			okButton.setOnClickListener(new TemperatureSubmitListener(this,
					r));

			break;
		case 3:// 姨妈走了
		{
			// The end of the menstruation is accepted only between the start date and start +
			// menDays − 1. It also requires a stored record on the start day.
			CalendarDate menDate = CycleManager.getCurrentData()
					.getMenDate();

			CalendarDate endDate = CalendarDate.addDays(menDate,
					CycleManager.getCurrentData().getMenDays() - 1);

			if (!hasRecordOn(menDate)) {
				ToastUtils.showToastDuration(getActivity(), "请记录姨妈来了!",
						Toast.LENGTH_SHORT);
				break;
			}
			if (selectedDate.isBetween(menDate, endDate)) {
				PregData currentData = CycleManager.getCurrentData();
				// 保存备份
				PregDataBackup backup = new PregDataBackup(currentData);
				// Type 2 marks this as a menstrual-length backup; revertLastEdit looks up exactly
				// this type by timestamp.
				backup.setType(2);
				DatabaseHolder.getDatabase(getActivity()).save(backup);
				// 更新姨妈期
				currentData.setMenDays(1 + CalendarDate.daysBetween(
						currentData.getMenDate(), selectedDate));
				DatabaseHolder.getDatabase(getActivity()).update(currentData, "timestamp = "
						+ currentData.getTimeStamp());

				PregForecastFragment f = (PregForecastFragment) ((MainActivity) getActivity()).pagerAdapter
						.getItem(0);
				CycleManager instance = CycleManager.getInstance(getActivity());
				instance.setPhases(instance.buildPhases(currentData));
				f.resetData();

				syncRecord(r);
			} else {
				ToastUtils.showToastDuration(getActivity(), "姨妈走得太晚了!",
						Toast.LENGTH_SHORT);
			}
		}
			break;
		case 4:// 姨妈来了

			if (isInPeriod()) {

				PregForecastFragment forecastFragment = (PregForecastFragment) ((MainActivity) getActivity()).pagerAdapter
						.getItem(0);
				boolean isPreOvulationPeriod = isInPreOvulationWindow();

				PregDataBackup backup = new PregDataBackup(
						CycleManager.getCurrentData());
				// Status "1" records that the start fell in the pre-ovulation window and "0" that
				// it did not. restoreFromBackup branches on it, and type 1 is what that method
				// looks up.
				backup.setStatus(isPreOvulationPeriod ? "1" : "0");
				backup.setType(1);
				DatabaseHolder.getDatabase(getActivity()).save(backup);

				// Outside the window, a new cycle starts on the selected day. Ovulation is
				// recomputed, the end is set to start + periodday − 1, and the stored percent data
				// is cleared. The result is updated locally and sent to the server.
				if (!isPreOvulationPeriod) {
					PregData currentData = CycleManager.getCurrentData();
					String selectedStr = selectedDate.toString();
					currentData.setMenDatsStr(selectedStr);
					currentData.setMenDate(new CalendarDate(selectedStr));
					CalendarDate ovuDay = CycleManager.ovulationDateOf(currentData);
					currentData.setOvuday(ovuDay.toString());
					CalendarDate end = CalendarDate.addDays(currentData.getMenDate(),
							currentData.getPeriodday() - 1);
					currentData.setEndDate(end
							.toString());
					currentData.setPercentdata("");// 清空历史数据
					CycleManager.getInstance(getActivity()).updateData(currentData);
					uploadLastPeriod(currentData);
					CycleManager.getInstance(getActivity()).refreshDetect();
					forecastFragment.resetData();
				} else {
					// Inside the window, the cycle data is left alone and only the forecast page
					// gets the new start date.
					forecastFragment.setMenstrualDate(new CalendarDate(selectedDate.toString()));
				}
				syncRecord(r);
			} else {
				ToastUtils.showToastDuration(getActivity(), "请选择最近一个月日期!",
						Toast.LENGTH_SHORT);
			}
			break;
		case 6:// 生病了
			// The two check boxes each get a listener holding the other box and the text field.
			// The OK listener is attached after the dialog is shown and saves the record.
			View view = inflater.inflate(R.layout.layout_ill_input, null);
			final EditText medicineInput = (EditText) view.findViewById(R.id.et_ill);
			final CheckBox noneBox = (CheckBox) view
					.findViewById(R.id.check_box_no);
			final CheckBox medicineBox = (CheckBox) view
					.findViewById(R.id.check_box_yes);

			noneBox.setOnCheckedChangeListener(new MedicineCheckListener(this, noneBox,
					medicineBox, medicineInput));
			medicineBox.setOnCheckedChangeListener(new MedicineCheckListener(this, medicineBox,
					noneBox, medicineInput));

			noneBox.isChecked();
			int height = 202;
			SizedDialog illdialog = new SizedDialog(getActivity(), view,
					R.style.my_custom_dialog);
			illdialog.setHeightOption(height, false);
			illdialog.show();

			illdialog.setOkListener(new MedicineClickListener(this, noneBox, medicineInput, r,
					illdialog));
			break;
		case 7:// 怀孕了

			syncRecord(r);

			break;
		case 8:// 备注
			View inputview = inflater.inflate(R.layout.layout_remark_input,
					null);
			final EditText remark = (EditText) inputview
					.findViewById(R.id.et_remark);
			// The remark dialog is sized with this height option. NoteClickListener takes the text
			// field, the record and the dialog to finish the entry.
			int inputHeight = 190;
			SizedDialog remarkDialog = new SizedDialog(getActivity(), inputview,
					R.style.my_custom_dialog);
			remarkDialog.setHeightOption(inputHeight, false);
			remarkDialog.show();
			remarkDialog.setOkListener(new NoteClickListener(this, remark, r,
					remarkDialog));
			break;
		// Types without their own case, such as 2 and 5, are synced straight away.
		default:
			syncRecord(r);

			break;
		}
	}

	/**
	 * Sends the new start string, with the data's timestamp as the period id. The reply goes to
	 * UpdateResponseCallback.
	 */
	private void uploadLastPeriod(final PregData currentData) {
		String host = getResources().getString(R.string.host);
		final String url = new StringBuilder(host).
				append("/pregnant/userinfo/lastperiod?accesstoken=").
				append(AppUtils.getAccessToken(getActivity())).
				append("&lastperiod=").
				append(currentData.getMenDatsStr()).
				append("&periodid=").
				append(currentData.getTimeStamp()).toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new UpdateResponseCallback(this), createErrorListener());
		executeRequest(request);
	}

	public void hideTemperaInput() {
		temperaInputLayout.setVisibility(View.GONE);
		bottomView.setVisibility(View.GONE);
	}

	/**
	 * With no network it shows a toast and nothing is saved. Otherwise the progress dialog stays
	 * up while SaveRecordThread saves the record.
	 */
	public void syncRecord(Record r) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.showToastDuration(getActivity(), "网络有异常，请检查网络",
					Toast.LENGTH_SHORT);
			return;
		}
		progress.showDialog();
		new SaveRecordThread(this, r).start();

	}

	/**
	 * A type 1 backup must exist; the newest one is used, and its row is deleted before the data is
	 * rebuilt from it.
	 */
	final void restoreFromBackup() {
		long rtime = 0L;
		FinalDb db2 = DatabaseHolder
				.getDatabase(getActivity());
		DbModel bak = db2
				.findDbModelBySQL("select * from tb_base_backup where type = 1 order by id desc limit 0,1");
		// The status was set when the backup was made in the type 4 branch of handleRecordClick.
		String status = bak.getString("status");
		rtime = bak.getLong("timestamp");

		// The backup row is deleted first. The fields were already read into bak, so the rebuild
		// below still has them.
		db2.delete(db2.findById(bak.getInt("id"), PregDataBackup.class));

		PregDataBackup backup = toPregDataBackup(bak);
		PregData preStart = new PregData(backup);
		PregForecastFragment f = (PregForecastFragment) ((MainActivity) getActivity()).pagerAdapter
				.getItem(0);
		CycleManager.copyCurrent(preStart);
		CycleManager cycleManager = CycleManager.getInstance(getActivity());
		cycleManager.setPhases(cycleManager.buildPhases(CycleManager
				.getCurrentData()));
		// Status "1" deletes the two newest base rows, saves the restored data as a new row and
		// deletes the period on the server by the backup's timestamp. Any other status updates the
		// current row and uploads the restored period instead.
		if ("1".equals(status)) {
			db2.deleteByWhere(PregData.class,
					"timestamp in (select timestamp from tb_base order by id desc limit 0,2)");
			CycleManager.getInstance(getActivity()).saveData(
					CycleManager.getCurrentData());

			deleteRemotePeriod(rtime);
		} else {
			CycleManager.getInstance(getActivity()).updateData(
					CycleManager.getCurrentData());
			uploadPeriodData(CycleManager.getCurrentData());
		}

		f.resetData();

	}

	/**
	 * Sends the period fields with dates in dashed form. The request goes straight onto the shared
	 * request queue rather than through executeRequest.
	 */
	private void uploadPeriodData(final PregData pd) {
		String host = getResources().getString(R.string.host);
		String url = new StringBuilder(host).
				append("/pregnant/pregcast/perioddata?accesstoken=").
				append(AppUtils.getAccessToken(getActivity())).
				append("&periodid=").
				append(pd.getTimeStamp()).
				append("&startdate=").
				append(DateUtil.toDashDate(pd.getMenDatsStr())).
				append("&enddate=").
				append(DateUtil.toDashDate(pd.getEndDate())).
				append("&mendays=").
				append(pd.getMenDays()).
				append("&perioddays=").
				append(pd.getPeriodday()).
				append("&ovuday=").
				append(DateUtil.toDashDate(pd.getOvuday())).toString();

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new UploadPeriodCallback(this), createErrorListener());

		RequestQueueHolder.getRequestQueue(getActivity()).add(request);
	}

	/**
	 * Asks the server to delete the period whose id is the given timestamp. The reply goes to
	 * DeleteMenstartCallback.
	 */
	private void deleteRemotePeriod(long currentId) {
		String host = getResources().getString(R.string.host);
		String url = new StringBuilder(host).
				append("/pregnant/pregcast/deleteperioddata?accesstoken=").
				append(AppUtils.getAccessToken(getActivity())).
				append("&periodid=").
				append(currentId).toString();
		Log.d("CalendarFragment", url.replaceAll("accesstoken=[^&]*", "accesstoken=***"));
		executeRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				createDeleteCallback(), createErrorListener()));
	}

	private Response.Listener<JSONObject> createDeleteCallback() {
		return new DeleteMenstartCallback(this);
	}

	/**
	 * Used by every request here. A failure only dismisses the progress dialog, and local changes
	 * already made remain.
	 */
	@Override
	protected Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				progress.dismissDialog();
			}
		};
	}

	/**
	 * Undoes the latest menstrual-length edit. The newest base row's timestamp links it to the
	 * type 2 backup taken from the same data. Both rows are deleted, then the data and phases are
	 * rebuilt from the backup, saved as a new row and uploaded.
	 */
	final void revertLastEdit() {
		long rtime = 0L;
		FinalDb db2 = DatabaseHolder
				.getDatabase(getActivity());
		DbModel base = db2
				.findDbModelBySQL("select * from tb_base  order by id desc limit 0,1");
		rtime = base.getLong("timestamp");
		db2.deleteByWhere(PregData.class, "timestamp = " + rtime);

		DbModel bak = db2
				.findDbModelBySQL("select * from tb_base_backup where timestamp = "
						+ rtime + " and type = 2");
		db2.deleteByWhere(PregDataBackup.class, "timestamp = " + rtime + " and type = 2");

		PregDataBackup backup = toPregDataBackup(bak);
		PregData preStart = new PregData(backup);
		PregForecastFragment f = (PregForecastFragment) ((MainActivity) getActivity()).pagerAdapter
				.getItem(0);
		CycleManager.copyCurrent(preStart);
		CycleManager cycleManager = CycleManager.getInstance(getActivity());
		cycleManager.setPhases(cycleManager.buildPhases(CycleManager
				.getCurrentData()));

		CycleManager.getInstance(getActivity()).saveData(
				CycleManager.getCurrentData());

		f.resetData();
		uploadPeriodData(CycleManager.getCurrentData());

	}

	/**
	 * Like revertLastEdit, but it takes a backup of any type with the newest row's timestamp and
	 * saves the restored data without rebuilding the phases.
	 */
	final void deleteLatestPeriod() {
		long rtime = 0L;
		FinalDb db2 = DatabaseHolder
				.getDatabase(getActivity());
		DbModel base = db2
				.findDbModelBySQL("select * from tb_base  order by id desc limit 0,1");
		rtime = base.getLong("timestamp");
		db2.deleteByWhere(PregData.class, "timestamp = " + rtime);

		DbModel bak = db2
				.findDbModelBySQL("select * from tb_base_backup where timestamp = "
						+ rtime);
		db2.deleteByWhere(PregDataBackup.class, "timestamp = " + rtime);

		PregDataBackup backup = toPregDataBackup(bak);
		PregData preStart = new PregData(backup);
		PregForecastFragment f = (PregForecastFragment) ((MainActivity) getActivity()).pagerAdapter
				.getItem(0);
		CycleManager.copyCurrent(preStart);

		CycleManager.getInstance(getActivity()).saveData(
				CycleManager.getCurrentData());

		f.resetData();
		uploadPeriodData(CycleManager.getCurrentData());

	}

	/**
	 * startdate is read as eight digits: year from characters 0 to 3, month from 4 and 5, day from
	 * 6 and 7. parseInt drops leading zeros, and a shorter string throws. The column commonday
	 * fills menDays, and maxperiodday and minperiodday fill the period limits.
	 */
	private PregDataBackup toPregDataBackup(DbModel bak) {
		PregDataBackup backup = new PregDataBackup();

		String date = bak.getString("startdate");
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		backup.setId(bak.getInt("id"));
		backup.setAge(bak.getInt("age"));

		backup.setMenDatsStr(date);
		backup.setMenDays(bak.getInt("commonday"));
		backup.setMenPeriodMax(bak.getInt("maxperiodday"));
		backup.setMenPeriodMin(bak.getInt("minperiodday"));
		backup.setMenDate(new CalendarDate(Integer.parseInt(year),
				Integer.parseInt(month), Integer.parseInt(day)));
		backup.setPercentdata(bak.getString("percentdata"));
		backup.setLhdata(bak.getString("lhdata"));
		backup.setPeriodday(bak.getInt("periodday"));
		backup.setEndDate(bak.getString("enddate"));
		backup.setOvuday(bak.getString("ovuday"));

		backup.setTimeStamp(bak.getLong("timestamp"));
		return backup;
	}

	/**
	 * The record comes from the row's tag set in addRecordView. DeleteRecordCallback gets the row
	 * view together with the reply.
	 */
	void deleteRecordOnServer(View itemv) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.showToastDuration(getActivity(), "网络有异常，请检查网络",
					Toast.LENGTH_SHORT);
			return;
		}
		progress.showDialog();

		Record tag = (Record) itemv.getTag();
		String host = getResources().getString(R.string.host);
		final String url = new StringBuilder(host)
				.append("/pregnant/pregcalendar/deleterecord?accesstoken=")
				.append(AppUtils.getAccessToken(getActivity().getApplicationContext()))
				.append("&type=").append(tag.index).append("&recorddate=")
				.append(DateUtil.toDashDate(tag.createdate)).toString();

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new DeleteRecordCallback(this, itemv), createErrorListener());
		Log.d("CalendarFragment", url.replaceAll("accesstoken=[^&]*", "accesstoken=***"));
		executeRequest(request);
	}

	/**
	 * The remove button gets the row view, and the end button gets the record type, so each
	 * listener knows which row or type it acts on.
	 */
	private void bindRecordButtons(final View itemv, final int type) {
		((ImageView) itemv.findViewById(R.id.ib_remove))
				.setOnClickListener(new RemoveViewListener(
						this, itemv));
		((ImageView) itemv.findViewById(R.id.ivButtonEnd))
				.setOnClickListener(new RecordActionListener(this, type));

	}

	private TouchEventListener touchListener = new TouchInterceptListener(this);

	public MonthViewController getCalendarPager() {
		return calendarPager;
	}

}

/*
 * Shows the forecast screen for the current menstrual cycle. A ViewSwitcher flips between a phase
 * panel (icon, countdowns, tips) and a meter panel (today's detection value and an LH chart), and
 * the screen also has a percent chart and a daily task list. findCurrentPeriod finds the phase
 * that covers today, moving the stored cycle forward if none does, and records the phase type,
 * length and 0-based day in CycleManager; fetchCourseDetail, fetchPeriodText and loadPushMessage
 * later read those values back. loadChartData fills three shared maps: percentData and lhData
 * keyed by month.day labels, and dateLabels keyed by x position. mergeDetectData overlays stored
 * tb_day_detect rows, and refreshCharts pushes the maps to both charts in key order. Detections,
 * cycle data and tasks are written locally through FinalDb or CycleManager, and detections, cycle
 * data, percent chart data and tasks are sent as Volley GET requests that carry the stored access
 * token.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.ChartData;
import com.garrevik.pregnant_doctor.model.DetectData;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserTask;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;
import com.garrevik.pregnant_doctor.ui.view.CompatScrollView;
import com.garrevik.pregnant_doctor.ui.view.CustomViewPager;
import com.garrevik.pregnant_doctor.ui.view.RoundProgress;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.achartengine.GraphicalView;
import org.json.JSONObject;

/**
 * As a touch listener it switches the pager's intercept flag off while a finger is down and back
 * on when the touch ends.
 */
public class PregForecastFragment extends AnalyticsFragment implements View.OnTouchListener {
	/**
	 * Filled by showPhaseMessage with the phase name and its HTML message.
	 */
	TextView circleText, contentText;

	/**
	 * Chart points keyed by the month.day label from CalendarDate.getMonthDayString.
	 * updateChartData turns the values into a list in key iteration order, so the order of
	 * insertion decides each point's x position.
	 */
	private LinkedHashMap<String, ChartData> percentData;
	/**
	 * LH values under the same month.day keys as percentData. When no LH data is stored,
	 * loadChartData fills each day with 0.0.
	 */
	private LinkedHashMap<String, Double> lhData;
	/**
	 * x position (index across all phases, as a double) mapped to its month.day label, and given
	 * to both charts' fillSeries.
	 */
	private HashMap<Double, String> dateLabels;
	private CustomViewPager viewPager;
	private ImageView pieImage;
	private TextView line2Text, line3Text, line4Text, distanceText, dayPregText;
	TextView tipText;
	private ImageView cameraButton;
	private ChartView lhChart;
	private FilledPercentChart percentChart;
	RoundProgress roundProgress;
	ViewSwitcher switcher;
	LoadingDialog dataLoader;
	RelativeLayout chartContainer;
	LinearLayout taskLayout;
	/**
	 * Today's detection as a whole percent, or -1 when there is none. It is set by
	 * updateLayoutMode and compared with 85 and 80 in showPhase to choose the tip.
	 */
	int todayDetect;

	/**
	 * Read once in onCreateView and reused by the upload methods. loadCourseDetail,
	 * fetchCourseDetail and loadPushMessage read the host and token again instead.
	 */
	private String accessToken, hostUrl;
	/**
	 * 0-based day within the current phase, set in findCurrentPeriod.
	 */
	private int dayOfPhase;
	SizedDialog warnDialog;
	CompatScrollView scrollView;
	private TextView recordText;
	/**
	 * Set false on each view creation and true by resetData.
	 */
	boolean dataChanged;
	
	/**
	 * Each helper object is built with this fragment so it can call back into it.
	 */
	Handler handler = new ForecastHandler(this);
	Response.ErrorListener errorListener = new ForecastErrorListener(this);
	private View.OnClickListener clickListener = new ForecastClickListener(this);
	private TouchEventListener chartListener= new ForecastTouchListener(this);
	
	/**
	 * The order of steps matters. dataLoader must exist before refreshData dismisses it, the
	 * switcher children must be added before updateLayoutMode picks one by index, and the maps
	 * must exist before the load starts.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_preg_forecast, null);
		scrollView = (CompatScrollView) v.findViewById(R.id.mCompatScrollView);
		taskLayout = (LinearLayout) v.findViewById(R.id.task_layout);

		switcher = (ViewSwitcher) v.findViewById(R.id.vs);
		dayPregText = (TextView) v.findViewById(R.id.tv_day_preg);
		// The two panels are inflated separately and become switcher children 0 and 1 below.
		RelativeLayout phaseLayout = (RelativeLayout) inflater.inflate(
				R.layout.layout_pie_view, null);
		RelativeLayout meterLayout = (RelativeLayout) inflater.inflate(
				R.layout.layout_round_progress_view, null);
		line3Text = (TextView) phaseLayout.findViewById(R.id.tv_line_3);
		line2Text = (TextView) phaseLayout.findViewById(R.id.tv_line_2);
		cameraButton = (ImageView) phaseLayout.findViewById(R.id.ib_camera);
		recordText = (TextView) phaseLayout.findViewById(R.id.iv_record_men);
		line4Text = ((TextView) phaseLayout.findViewById(R.id.tv_line_4));
		distanceText = (TextView) v.findViewById(R.id.tv_day_distance);
		circleText = (TextView) v.findViewById(R.id.tv_circle);
		contentText = (TextView) v.findViewById(R.id.tv_content);

		tipText = (TextView) meterLayout.findViewById(R.id.tv_preg_tip);

		((TextView) v.findViewById(R.id.tv_week)).setText(DateUtil
				.weekdayName()
				+ "");
		((TextView) v.findViewById(R.id.tv_date)).setText(DateUtil
				.currentMonth()
				+ "月"
				+ DateUtil.currentDay()
				+ "日");
		// A fresh view starts with no unsaved change.
		dataChanged = false;
		hostUrl = getResources().getString(R.string.host);
		accessToken = AppUtils.getAccessToken(getActivity());
		pieImage = (ImageView) phaseLayout.findViewById(R.id.tv_pie);
		pieImage.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		ImageView camera = (ImageView) meterLayout.findViewById(R.id.iv_camera);
		camera.setOnClickListener(clickListener);
		TextView title = (TextView) meterLayout.findViewById(R.id.tv_tiltle);
		title.setVisibility(View.VISIBLE);

		roundProgress = (RoundProgress) meterLayout.findViewById(R.id.rp_view);
		roundProgress.setInMyTaskActivity(false);
		roundProgress.setOnClickListener(clickListener);

		recordText.setOnClickListener(clickListener);

		dataLoader = new LoadingDialog(getActivity());

		// The cast requires the host activity to be MainActivity, and the pager is kept for
		// onTouch.
		viewPager = ((MainActivity)getActivity()).viewPager;

		percentData = new LinkedHashMap<String, ChartData>();
		lhData = new LinkedHashMap<String, Double>();
		dateLabels = new HashMap<Double, String>();
		initCharts(v, meterLayout);

		// Added in this order so that index 0 is the phase panel and index 1 is the meter panel,
		// as updateLayoutMode expects.
		switcher.addView(phaseLayout);
		switcher.addView(meterLayout);
		updateLayoutMode();

		// Runs last, once every view and map it may touch has been set up.
		refreshData();
		((MainActivity)getActivity()).setResultListener(new TestStripResultListener(this));
		((MainActivity)getActivity()).addTouchListener(chartListener);

		return v;
	}

	/**
	 * True only when "user_isjoin" was stored as true; a missing key counts as not joined.
	 */
	final boolean isJoined(){
		SharedPreferences userData = getActivity().getSharedPreferences("user_data",Context.MODE_PRIVATE);
		return userData.getBoolean("user_isjoin",false);
	}
	/**
	 * commit writes synchronously, so a getInt right after this already sees the new value.
	 */
	public void setCurrentPeriod(int period) {
		SharedPreferences preferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("user_current_period", period);
		editor.commit();
		
	}
	
	/**
	 * Falls back to "1" when no course id is stored.
	 */
	public String getCourseId(){
		SharedPreferences preferences = getActivity().getSharedPreferences("user_data",Context.MODE_PRIVATE);
		return preferences.getString("user_course_id", "1");
	}
	
	/** 更新周期信息 */
	void updatePeriod(int period) {
       	SharedPreferences preferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
		int oldPeriod = preferences.getInt("user_current_period", -1);
		
		if (period != oldPeriod) {
			setCurrentPeriod(period);		
			if (isJoined()){ 
				fetchCourseDetail(period);				
			}
		}
	}
	
	/**
	 * Unlike fetchCourseDetail, this takes the day and phase length from an OvulationPhase
	 * computed from the current cycle data. If the phase started the day before today, daysBetween
	 * gives 1 and whatDay is 2.
	 */
	final void loadCourseDetail(){
		//第n个周期，第x天
		OvulationPhase ov = new OvulationPhase();
		ov.setData(CycleManager.getCurrentData());
		ov.compute();
		int whatDay = CalendarDate.daysBetween(ov.startDate, CalendarDate.today()) + 1;
		int currentTotalDay = ov.getLength();
		String id = getCourseId();
		String date = DateUtil.toDashDate(CalendarDate.today().toString());
		StringBuilder sb = new StringBuilder(getResources().getString(R.string.host));
		sb.append("/pregnant/pregknowledge/pregcoursedetail?accesstoken=");
		sb.append(AppUtils.getAccessToken(getActivity()));
		sb.append("&id=").append(id);
		// curperiod is the constant 2, the ovulation phase in the numbering used by the switch
		// methods below.
		sb.append("&curperiod=").append(2);
		sb.append("&whatday=").append(whatDay);
		sb.append("&currenttotalday=").append(currentTotalDay);
		// The server receives today in dashed form, converted by DateUtil.toDashDate.
		sb.append("&date=").append(date);
		String url = sb.toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				createCourseListener(), createErrorListener());
		executeRequest(request);
	}
	
	/**
	 * Sends the same request as loadCourseDetail, but with the given period and with day and
	 * length read from CycleManager, so findCurrentPeriod must have stored them first.
	 */
	private void fetchCourseDetail(int period){
		// getDayOfPhase counts from 0 within the phase; like fetchPeriodText and loadPushMessage,
		// this adds 1.
		int whatDay = CycleManager.getInstance(getActivity()).getDayOfPhase() + 1;
		int currentTotalDay = CycleManager.getInstance(getActivity()).getPhaseLength();
		String id = getCourseId();
		String date = DateUtil.toDashDate(CalendarDate.today().toString());
		StringBuilder sb = new StringBuilder(getResources().getString(R.string.host));
		sb.append("/pregnant/pregknowledge/pregcoursedetail?accesstoken=");
		sb.append(AppUtils.getAccessToken(getActivity()));
		sb.append("&id=").append(id);
		sb.append("&curperiod=").append(period);
		sb.append("&whatday=").append(whatDay);
		sb.append("&currenttotalday=").append(currentTotalDay);
		sb.append("&date=").append(date);
		String url = sb.toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				createCourseListener(), createErrorListener());
		executeRequest(request);
	}

	/**
	 * Each call starts a new ForecastLoadThread; when called from resetData, the maps have already
	 * been cleared.
	 */
	private void refreshData() {
		// 隐藏视图，启动读取线程
		dataLoader.dismissDialog();
		scrollView.setVisibility(View.GONE);
		ForecastLoadThread loadThread = new ForecastLoadThread(this);
		loadThread.start();
	}
	
	/**
	 * The answer goes to ForecastTextResponseListener, and failures go to the shared
	 * errorListener.
	 */
	public void fetchPeriodText(int period) {
		CycleManager.getInstance(getActivity()).getPhaseType();
		// The 0-based day from CycleManager becomes 1-based for the server.
		int whatDay = CycleManager.getInstance(getActivity()).getDayOfPhase()+1;
		String date = DateUtil.toDashDate(CalendarDate.today().toString());
		StringBuilder sb = new StringBuilder(String.valueOf(hostUrl));
		sb.append("/pregnant/pregcast?accesstoken=");
		sb.append(accessToken);
		sb.append("&curperiod=").append(period);
		sb.append("&whatday=").append(whatDay);
		sb.append("&date=").append(date);
		String url = sb.toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new ForecastTextResponseListener(this), errorListener);
		RequestQueueHolder.getRequestQueue(getActivity()).add(request);
	}

	/**
	 * Reads only the newest row by id. It returns the value only if that row was created today, by
	 * the same today-string format saveDetect writes, and its status is not "0"; otherwise it
	 * returns -1. For example, detectdata "0.5" gives 50.
	 */
	final int getTodayDetectValue() {
		int value = -1;
		if (DatabaseHolder.tableExists("tb_day_detect")) {
			FinalDb db = DatabaseHolder.getDatabase(getActivity());
			DbModel model = db
					.findDbModelBySQL("select * from tb_day_detect  order by id desc limit 0,1");
			if (model != null) {
				// The stored fraction is scaled to a percent and truncated by the int cast.
				int detectdata = (int) (Double.parseDouble(model
						.getString("detectdata")) * 100);
				String today = CalendarDate.today().toString();
				String createDate = model.getString("createdate");
				String status = model.getString("status");
				if (today.equals(createDate) && !status.equals("0")) {
					value = detectdata;
				}
			}
		}
		return value;
	}

	/**
	 * Sends one detection as query parameters, with createdate converted to dashed form and
	 * description "1" or "0" as set by saveDetect.
	 */
	private void uploadDetect(DetectData data) {
		StringBuilder sb = new StringBuilder(String.valueOf(hostUrl));
		sb.append("/pregnant/pregcast/measure?accesstoken=");
		sb.append(accessToken);
		sb.append("&createtime=").append(data.getCreatetime());
		sb.append("&createdate=").append(
				DateUtil.toDashDate(data.getCreatedate()));
		sb.append("&description=").append(data.getDescription());
		sb.append("&detectdata=").append(data.getDetectdata());
		sb.append("&lhdata=").append(data.getLhData());
		String url = sb.toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new DetectUploadListener(this), errorListener);
		RequestQueueHolder.getRequestQueue(getActivity()).add(request);
	}

	/** 在数据库存储一条记录 */
	void saveDetect(int percent, double lh) {
		DetectData data = new DetectData();
		data.setDetectdata(String.valueOf(percent / 100.0));
		if (lh >= 25) {
			data.setDescription("1");
		} else {
			data.setDescription("0");
		}
		data.setCreatedate(CalendarDate.today().toString());
		data.setCreatetime(System.currentTimeMillis());
		data.setStatus("1");
		data.setLhData(String.valueOf(lh));
		FinalDb db = DatabaseHolder.getDatabase(getActivity());
		db.save(data);
		uploadDetect(data);
	}

	/**
	 * Unlike getTodayDetectValue, this sorts by createtime and ignores date and status. It returns
	 * -1 when the table is missing or empty, and otherwise the value times 100, so "0.5" gives 50.
	 */
	final int getLatestDetectValue() {

		FinalDb db = DatabaseHolder.getDatabase(getActivity());
		String sql = "select detectdata from tb_day_detect order by createtime desc limit 0,1";
		DbModel model = DatabaseHolder.tableExists("tb_day_detect") ? db.findDbModelBySQL(sql) : null;
		if (model == null)
			return -1;
		String detectdata = model.getString("detectdata");
		return (int) (Double.parseDouble(detectdata) * 100);
	}

	/** 设置各个月经期的icon */
	private Drawable getIconDrawable(int period) {
		Drawable icon;
		switch (period) {
		case 0:// 月经期
			icon = getResources().getDrawable(R.drawable.zq_men);
			break;
		case 1:// 卵泡期
			icon = getResources().getDrawable(R.drawable.zq_fol);
			break;
		case 2:// 排卵期
			icon = getResources().getDrawable(R.drawable.zq_ovu);
			break;
		case 3:// 黄体期
			icon = getResources().getDrawable(R.drawable.zq_lut);
			break;
		// Any period outside 0 to 3 falls back to the menstrual icon.
		default:
			icon = getResources().getDrawable(R.drawable.zq_men);
			break;
		}
		return icon;
	}

	private String getTitleText(int period) {
		String titleText;
		switch (period) {
		case 0:// 月经期
			titleText = getResources().getString(R.string.preg_men);
			break;
		case 1:// 卵泡期
			titleText = getResources().getString(R.string.preg_fol);
			break;
		case 2:// 排卵期
			titleText = getResources().getString(R.string.preg_period);
			break;
		case 3:// 黄体期
			titleText = getResources().getString(R.string.preg_lut);
			break;
		// Unknown periods get the menstrual title.
		default:
			titleText = getResources().getString(R.string.preg_men);
			break;
		}
		return titleText;
	}

	private String getTipText(int period) {
		String tipText;
		Resources res = getActivity().getResources();
		switch (period) {
		case 0:// 月经期
			tipText = res.getString(R.string.preg_tip_men);
			break;
		case 1:// 卵泡期
			tipText = res.getString(R.string.preg_tip_fol);
			break;
		case 2:// 排卵期
			// The tip changes on the day before ovulation. If ovulation falls on day 15,
			// dateForTip is day 14: on day 13 the comparison is negative and preg_tip_ovu_day is
			// used, and from day 14 on preg_tip_ovu is used.
			CalendarDate ovulationDate = CycleManager.getOvulationDate();
			CalendarDate dateForTip = CalendarDate.addDays(ovulationDate, -1);
			CalendarDate today = CalendarDate.today();
			if (today.compareWith(dateForTip) < 0) {
				tipText = res.getString(R.string.preg_tip_ovu_day);
			} else {
				tipText = res.getString(R.string.preg_tip_ovu);
			}

			break;
		case 3:// 黄体期
			tipText = res.getString(R.string.preg_tip_lut);
			break;
		// Unknown periods get the menstrual tip.
		default:
			tipText = res.getString(R.string.preg_tip_men);
			break;
		}
		return tipText;
	}

	/** 显示月经期状态 */
	void showPhase(int period) {

		Drawable icon = getIconDrawable(period);
		pieImage.setImageDrawable(icon);

		String periodTitle = getTitleText(period);
		line2Text.setText(new StringBuilder().append(periodTitle).toString());

		// The resource is a MessageFormat pattern that receives the day count.
		String leftDaysText = getResources().getString(R.string.preg_ovu_day);
		int leftDay = CalendarDate.daysBetween(CalendarDate.today(),
				CycleManager.getOvulationDate());

		// daysBetween gives -1 for any date before today, so once the ovulation date has passed
		// the count is taken to the next ovulation date.
		if (leftDay == -1) {
			leftDay = CalendarDate.daysBetween(CalendarDate.today(),
					CycleManager.getNextOvulationDate());
		}
		line3Text.setText(MessageFormat.format(leftDaysText,
				Integer.valueOf(leftDay)));
		// The camera button and fourth line appear only in the ovulation phase (2).
		if (period == 2) {
			cameraButton.setVisibility(View.VISIBLE);
			line4Text.setVisibility(View.VISIBLE);
		} else {
			cameraButton.setVisibility(View.GONE);
			line4Text.setVisibility(View.GONE);
		}

		// The record link appears only in the luteal phase (3).
		if (period == 3) {
			recordText.setVisibility(View.VISIBLE);
		} else {
			recordText.setVisibility(View.GONE);
		}

		// 月经期提醒功能检测
		int left = CalendarDate.daysBetween(CalendarDate.today(),
				CycleManager.getNextMenstrualDate());
		// The warning is on unless "is_warn" was stored as false. It fires only when the next
		// period is 1 or 2 days away, not on the day itself.
		boolean alarm = isWarnEnabled();
		if (left <= 2 && left > 0 && alarm) {
			showWarnDialog();
		}

		// Shows the raw count, including values that are 0 or less.
		distanceText.setText(new StringBuilder(String.valueOf(left)).toString());

		// Only the exact values 85 and 80 override the phase tip; any other value, including -1
		// for no detection, uses getTipText, rendered as HTML.
		if (todayDetect == 85) {
			tipText.setText(getResources().getString(
					R.string.preg_tip_ovu_day_come));
		} else if (todayDetect == 80) {
			tipText.setText(getResources()
					.getString(R.string.preg_tip_ovu_day));
		} else {
			tipText.setText(Html.fromHtml(getTipText(period)));
		}

		CalendarDate ovuDate = CycleManager.getOvulationDate();
		// As the countdown above: this cycle's ovulation date up to that day, the next one after it.
		if (CalendarDate.today().compareWith(ovuDate) <= 0) {
			dayPregText.setText("排卵日：" + ovuDate.getMonth() + "."
					+ ovuDate.getDay());
		} else {
			CalendarDate nextOvuDate = CycleManager.getNextOvulationDate();
			dayPregText.setText("下次排卵日：" + nextOvuDate.getMonth() + "."
					+ nextOvuDate.getDay());
		}
	}

	/**
	 * A missing key counts as enabled.
	 */
	private boolean isWarnEnabled() {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"user_data", Context.MODE_PRIVATE);
		return preferences.getBoolean("is_warn", true);
	}

	/** 显示月经期状态消息 */
	void showPhaseMessage(int period) {
		if (period == 0) {// 月经期
			circleText.setText("月经期");
			contentText.setText(Html.fromHtml(getResources().getString(
					R.string.preg_tip_men_msg)));
		} else if (period == 1) {// 卵泡期
			circleText.setText("卵泡期");
			contentText.setText(Html.fromHtml(getResources().getString(
					R.string.preg_tip_fol_msg)));
		} else if (period == 2) {// 排卵期
			circleText.setText("排卵期");
			contentText.setText(Html.fromHtml(getResources().getString(
					R.string.preg_tip_ovu_msg)));
		} else if (period == 3) {// 黄体期
			circleText.setText("黄体期");
			contentText.setText(Html.fromHtml(getResources().getString(
					R.string.preg_tip_lut_msg)));
		}
	}
	
	/**
	 * All three values come from CycleManager, so this must run after findCurrentPeriod has stored
	 * them. The day is sent 1-based.
	 */
	final void loadPushMessage(){
		int curperiod = CycleManager.getInstance(getActivity()).getPhaseType();
		int whatday = CycleManager.getInstance(getActivity()).getDayOfPhase() + 1;
		int currenttotalday = CycleManager.getInstance(getActivity()).getPhaseLength();
		StringBuilder sb = new StringBuilder(getResources().getString(R.string.host));
		sb.append("/pregnant/pregpush/pushmessage?accesstoken=");
		sb.append(AppUtils.getAccessToken(getActivity()));
		sb.append("&curperiod=").append(curperiod);
		sb.append("&whatday=").append(whatday);
		sb.append("&currenttotalday=").append(currenttotalday);
		String url = sb.toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				createPushListener(), createErrorListener());
		executeRequest(request);
	}
	
	private Response.Listener<JSONObject> createPushListener(){
		return new DebugResponseListener(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private Response.Listener<JSONObject> createCourseListener(){
		return new  TaskDataResponseListener(this);
	}

	
	
	/**
	 * Also refreshes todayDetect, which showPhase reads afterwards. With a detection for today,
	 * the meter panel shows at natural height with the progress set; without one, the phase panel
	 * shows at a fixed 280 dp. The cast requires the switcher's parent to be a LinearLayout.
	 */
	private void updateLayoutMode() {
		todayDetect = getTodayDetectValue();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) switcher
				.getLayoutParams();
		if (todayDetect != -1) {
			roundProgress.setProgress(todayDetect);
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			switcher.setLayoutParams(params);
			switcher.setDisplayedChild(1);
		} else {
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = AppUtils.dpToPx(getActivity(), 280.0F);
			switcher.setLayoutParams(params);
			switcher.setDisplayedChild(0);
		}
	}


	/**
	 * Phases are laid end to end on one x axis. For example, phases of 5 and 9 days cover x 0 to 4
	 * and 5 to 13. Stored JSON is used as it is; only the missing map is rebuilt from the phases'
	 * probabilities or zeros.
	 */
	void loadChartData(List<CyclePhase> phases) {

		String percent = CycleManager.getCurrentData().getPercentdata();
		String lhdata = CycleManager.getCurrentData().getLhdata();

		boolean hasPercent = false;
		// null, empty and the literal text "null" all count as no stored data. Stored data
		// replaces the map created in onCreateView as a whole.
		if (!"".equals(percent) && percent != null && percent.length() != 0
				&& !"null".equals(percent)) {
			percentData = new Gson().fromJson(percent,new ChartDataTypeToken(this).getType());
			hasPercent = true;
		}

		boolean hasLh = false;
		if (!"".equals(lhdata) && lhdata != null && lhdata.length() != 0
				&& !"null".equals(lhdata)) {

			lhData = new Gson().fromJson(lhdata,new LhDataTypeToken(this).getType());
			hasLh = true;
		}

		int count = 0;
		for (CyclePhase p : phases) {
			count += p.probabilities.length;
		}

		int index = 0;

		// Built in the same "month.day" form that getMonthDayString is expected to return; a day
		// is marked as today only on an exact string match.
		String today = DateUtil.currentMonth() + "." + DateUtil.currentDay();

		for (CyclePhase p : phases) {

			CalendarDate date = p.startDate;
			for (int i = 0; i < p.probabilities.length; i++) {

				if (!hasPercent) {
					ChartData data = new ChartData();
					data.Yvalue = p.probabilities[i];
					percentData.put(date.getMonthDayString(), data);
				}

				if (!hasLh) {
					lhData.put(date.getMonthDayString(), 0.0);
				}

				dateLabels.put((double) (index + i), date.getMonthDayString());

				if (today.equals(date.getMonthDayString())) {
					// The day matching today is highlighted on the percent chart and centers the
					// LH chart.
					percentChart.setSpecialValues(new float[] { index + i });
					percentChart
							.setSpecialXLabel(date.getMonthDayString());
					lhChart.setCenter(index + i);
				}

				date = date.nextDay(date);
			}
			index += p.probabilities.length;
		}

		// On a first build, with no stored percent data, detections are merged, both maps are
		// stored, and the percent data is uploaded. When percent data was stored but LH was not,
		// the zero-filled LH map is left unsaved.
		if (!hasPercent) {
			mergeDetectData();
			saveChartData();
			saveLhData();
		}
	}

	/** 加载检测数据 */
	private void mergeDetectData() {
		if (DatabaseHolder.tableExists("tb_day_detect")) {

			CalendarDate day = CycleManager.getCurrentData().getMenDate();

			CalendarDate endDate = new CalendarDate(CycleManager
					.getCurrentData().getEndDate());
			int start = Integer.parseInt(day.toString());
			int end = Integer.parseInt(endDate.toString());

			FinalDb db = DatabaseHolder.getDatabase(getActivity());
			List<DbModel> list = db
					.findDbModelListBySQL("select * from tb_day_detect"
							+ " where cast(createdate as integer) >= " + start
							+ " and cast(createdate as integer) <= " + end
							+ " group by createdate");
			HashMap<String, DetectData> detectData = new HashMap<String, DetectData>();

			if (list != null && list.size() > 0) {

				for (DbModel dbModel : list) {

					DetectData data = new DetectData();
					String createdate = dbModel.getString("createdate");
					CalendarDate createDate = new CalendarDate(
							createdate.toString());

					String date = createDate.getMonthDayString();

					String detectstr = dbModel.getString("detectdata");
					String lhStr = dbModel.getString("lhdata");

					data.setDetectdata(detectstr);
					data.setLhData(lhStr);

					detectData.put(date, data);

				}

				// Only days already on the chart are changed; detections outside the map's keys
				// are dropped. For example, a row with detectdata "0.5" and lhdata "30.0" sets
				// that day's y to 0.5 and its LH to 30.0.
				Set<String> keys = detectData.keySet();
				for (String key : keys) {

					if (percentData.containsKey(key)) {
						ChartData cData = percentData.get(key);
						cData.setEstimate(0);// 日期小于、等于今天为检测数据

						cData.setYvalue(Double.parseDouble(detectData.get(key)
								.getDetectdata()));
						percentData.put(key, cData);
					}
					if (lhData.containsKey(key)) {
						lhData.put(key,
								Double.parseDouble(detectData.get(key)
										.getLhData()));
					}
				}
			}
		}
	}

	/**
	 * Changes only today's point in memory, turning 80 into 0.8. It does nothing when today is not
	 * on the chart, and saveChartData is what stores the change.
	 */
	void updateEstimate(int percent) {
		double yvalue = percent / 100.0;
		String today = DateUtil.currentMonth() + "." + DateUtil.currentDay();
		if (percentData.containsKey(today)) {
			ChartData cData = percentData.get(today);
			cData.setEstimate(0);// 日期小于今天为检测数据
			cData.setYvalue(yvalue);
			percentData.put(today, cData);
		}
	}

	/**
	 * Like updateEstimate, it changes nothing when today's label is not a key, and persists
	 * nothing.
	 */
	void updateLhValue(double value) {
		String todayStr = DateUtil.currentMonth() + "." + DateUtil.currentDay();
		if (lhData.containsKey(todayStr)) {
			lhData.put(todayStr, value);
		}
	}

	/**
	 * The same JSON string is stored on the current cycle record and sent to the server.
	 */
	final void saveChartData() {
		PregData data = CycleManager.getCurrentData();
		String percentStr = new Gson().toJson(percentData);
		data.setPercentdata(percentStr);
		CycleManager.getInstance(getActivity()).updateData(data);
		uploadChartData(data, percentStr);
	}

	/**
	 * LH data is kept only locally; nothing is uploaded here.
	 */
	final void saveLhData() {
		PregData data = CycleManager.getCurrentData();
		data.setLhdata(new Gson().toJson(lhData));
		CycleManager.getInstance(getActivity()).updateData(data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The cycle is identified by its timestamp, and the JSON is URL-encoded because it travels in
	 * the query string.
	 */
	private void uploadChartData(PregData data, String percent) {

		StringBuilder sb = new StringBuilder(String.valueOf(hostUrl));
		sb.append("/pregnant/pregcast/diagramdata?accesstoken=");
		sb.append(accessToken);
		sb.append("&periodid=").append(data.getTimeStamp());
		sb.append("&diagram=").append(URLEncoder.encode(percent));
		String url = sb.toString();

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new PercentUploadListener(this), errorListener);
		RequestQueueHolder.getRequestQueue(getActivity()).add(request);
	}

	/**
	 * Sends the cycle's start, end and ovulation dates in dashed form, together with the menstrual
	 * and cycle lengths.
	 */
	private void uploadPeriodData(PregData data) {

		StringBuilder sb = new StringBuilder(String.valueOf(hostUrl));
		sb.append("/pregnant/pregcast/perioddata?accesstoken=");
		sb.append(accessToken);
		sb.append("&periodid=").append(data.getTimeStamp());
		sb.append("&startdate=").append(
				DateUtil.toDashDate(data.getMenDatsStr()));
		sb.append("&enddate=").append(
				DateUtil.toDashDate(data.getEndDate()));
		sb.append("&mendays=").append(data.getMenDays());
		sb.append("&perioddays=").append(data.getPeriodday());
		sb.append("&ovuday=").append(
				DateUtil.toDashDate(data.getOvuday()));
		String url = sb.toString();

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new PeriodUploadListener(this), errorListener);
		RequestQueueHolder.getRequestQueue(getActivity()).add(request);
	}

	/** 如果找不到当前周期，则根据均值进行推测 */
	int findCurrentPeriod(List<CyclePhase> phases) {
		CalendarDate today = CalendarDate.today();
		int result = 0;

		if (today.isOnOrAfter(CycleManager.getCurrentData().getMenDate())) {

			int trail = 0;
			boolean needAdjust = true;
			// If no phase covers today, the stored period start is moved forward by the cycle
			// length, the next cycle takes the mean of the longest and shortest cycle as its length
			// (unless both are 0), the phases are rebuilt, and the search repeats until one phase
			// covers today. For example, 28 and 32 give 30, and 29 and 30 give 29 by integer
			// division.
			while (needAdjust) {
				PregData data;
				for (CyclePhase phase : phases) {
					if (phase.isInRange(today)) {
						int type = phase.getType();
						result = type;
						needAdjust = false;

						// Only data that had to be moved forward is saved and uploaded.
						if (trail != 0) {// 经过平均值调整才满足要求

							CycleManager.getInstance(getActivity()).saveData(
									CycleManager.getCurrentData());
							uploadPeriodData(CycleManager.getCurrentData());

						}
						System.out.println("当前周期：" + phase.getType());

						CycleManager.getInstance(getActivity()).setPhaseLength(
								phase.getLength());
						// loadPushMessage, showTasks and loadTodayTasks read it back as the phase.
						CycleManager.getInstance(getActivity())
								.setPhaseType(type);

						// 0 on the first day of the phase.
						dayOfPhase = CalendarDate.daysBetween(
								phase.startDate, today);

						CycleManager.getInstance(getActivity()).setDayOfPhase(
								dayOfPhase);
						
						// This must come after setPhaseLength and setDayOfPhase, since
						// fetchCourseDetail reads both back from CycleManager.
						updatePeriod(result);
						
						break;
					}
				}

				if (needAdjust) {
					data = CycleManager.getCurrentData();
					int average = data.getMenPeriodMax()
							+ data.getMenPeriodMin();
					average /= 2;
					// The new start is taken from the old length before the average replaces it.
					// For example, a start on day 1 with a 28-day length moves the start to day
					// 29.
					CalendarDate adjustEndDate = CalendarDate.addDays(
							data.getMenDate(), data.getPeriodday());
					if (average != 0)
						data.setPeriodday(average);
					data.setMenDate(adjustEndDate);
					data.setMenDatsStr(adjustEndDate.toString());
					phases = CycleManager.getInstance(getActivity())
							.updatePhases(data);

					trail++;
				}
			}
		} else {
			handler.post(new PeriodParamErrorRunnable(this));
		}

		return result;
	}

	/** 显示月经期预警提示 */
	final void showWarnDialog() {
		if (warnDialog == null) {
			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_men_warn_dialog, null);
			warnDialog = new SizedDialog(getActivity(), view,
					R.style.my_custom_dialog);
			warnDialog.setHeightOption(170, false);
			warnDialog.setOkListener(new BackupClickListener(this));
		}
		if (!warnDialog.isShowing()) {
			warnDialog.show();
		}
	}

	/**
	 * First closes the previous cycle on the day before menDate. For example, an old start on day
	 * 1 and a new start on day 29 give an end on day 28 and a length of 27 + 1 = 28; that row is
	 * updated by timestamp and uploaded. The same object is then reused as the new cycle.
	 */
	public void setMenstrualDate(CalendarDate menDate) {
		FinalDb db = DatabaseHolder.getDatabase(getActivity());
		PregData pdata = CycleManager.getCurrentData();
		// 更新月经结束日期，更新经期天数

		CalendarDate endDate = new CalendarDate(menDate.toString());
		CalendarDate calEndDate = CalendarDate.addDays(endDate, -1);
		pdata.setEndDate(calEndDate.toString());
		pdata.setPeriodday(CalendarDate.daysBetween(pdata.getMenDate(),
				calEndDate) + 1);
		db.update(pdata, "timestamp = " + pdata.getTimeStamp());
		uploadPeriodData(pdata);
		

		// 设置当前周期
		pdata.setMenDate(menDate);
		pdata.setMenDatsStr(menDate.toString());// 存入数据库时，不能直接用menstralDate!
		// The new cycle's length is the integer mean of the longest and shortest cycle, for
		// example 28 and 31 give 29.
		pdata.setPeriodday((pdata.getMenPeriodMax() + pdata.getMenPeriodMin()) / 2);
        // Empty chart strings make loadChartData rebuild both maps from the new phases.
        pdata.setLhdata("");
        pdata.setPercentdata("");
		CycleManager.getInstance(getActivity()).updatePhases(pdata);
		CycleManager.getInstance(getActivity()).saveData(
				CycleManager.getCurrentData());

		resetData();

	}
	
	/**
	 * The maps are cleared so the reload builds fresh points instead of keeping keys from the old
	 * cycle. The cast requires pager item 1 to be a CalendarFragment.
	 */
	public void resetData(){		
		uploadPeriodData(CycleManager.getCurrentData());

		dateLabels.clear();
		percentData.clear();
		lhData.clear();
		dataChanged = true;

		refreshData();

		((CalendarFragment) ((MainActivity)getActivity()).pagerAdapter.getItem(1)).getCalendarPager().refreshCurrentPage();
	}

	/**
	 * Each entry in tasks holds an id at index 0 and a title at index 1. With no saved tasks for
	 * today and the current phase, rows are built from tasks and saved under the current phase;
	 * otherwise only the saved rows are shown, and tasks is not used.
	 */
	void showTasks(ArrayList<String[]> tasks) {

		List<UserTask> list = loadTodayTasks();
		if (list == null || list.size() == 0) {
			ArrayList<UserTask> listTask = new ArrayList<UserTask>();
			buildTasks(listTask, tasks);

			FinalDb db = DatabaseHolder.getDatabase(getActivity());
			for (UserTask t : listTask) {
				t.setTaskPeriod(CycleManager.getInstance(getActivity()).getPhaseType());
				db.save(t);
			}
		} else {
			for (UserTask task : list) {
				View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_task_item_in_prediction, null);
				TextView txt = (TextView) v.findViewById(R.id.task_content);
				CheckBox box = (CheckBox) v.findViewById(R.id.check_box_task);
				txt.setText(task.getTitle());
				// Status "1" means finished, matching what updateTaskStatus writes, and finished
				// titles are drawn in pink.
				boolean isFinished = "1".equals(task.getStatus());
				box.setChecked(isFinished);
				if (isFinished) {
					txt.setTextColor(Color.parseColor("#ff6d9a"));
				}
				box.setTag(task);
				box.setOnCheckedChangeListener(new TaskCheckListener(this,txt));
				taskLayout.addView(v);
			}
		}
	}

	/**
	 * actiondate must equal the today string exactly, which is what buildTasks stores.
	 */
	private List<UserTask> loadTodayTasks() {
		String today = CalendarDate.today().toString();
		int period = CycleManager.getInstance(getActivity()).getPhaseType();
		FinalDb db = DatabaseHolder.getDatabase(getActivity());
		return db.findAllByWhere(UserTask.class,
				"actiondate=\"" + today + "\"" + " and taskperiod = " + period);
	}

	/**
	 * Adds one row per task to taskLayout and fills list with unsaved UserTask objects in the same
	 * order. The stored title keeps the "1.", "2." prefix, so saved tasks show the same text
	 * later.
	 */
	private void buildTasks(ArrayList<UserTask> list,
			ArrayList<String[]> taskslist) {
		for (int i = 0; i < taskslist.size(); i++) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_task_item_in_prediction, null);
			TextView txt = (TextView) v.findViewById(R.id.task_content);
			CheckBox box = (CheckBox) v.findViewById(R.id.check_box_task);
			String taskId = taskslist.get(i)[0];
			txt.setText(String.valueOf(i + 1)
					+ "."
					+ taskslist.get(i)[1]);
			taskLayout.addView(v);

			UserTask tasks = new UserTask();
			tasks.setActionDate(CalendarDate.today().toString());
			tasks.setActionTime(System.currentTimeMillis());
			tasks.setTaskId(taskId);
			tasks.setTitle(String.valueOf(i + 1) + "." + taskslist.get(i)[1]);
			tasks.setStatus("0");
			// The CheckBox carries its task so its listener can reach it.
			box.setTag(tasks);
			box.setOnCheckedChangeListener(new TaskCheckColorListener(this,txt));
			list.add(tasks);
		}
	}
	
	/**
	 * Status "1" marks a task finished and "0" marks it open, matching the check in showTasks.
	 */
	void updateTaskStatus(UserTask task,  boolean isFinished){
		FinalDb db = DatabaseHolder.getDatabase(getActivity());
		task.setStatus(isFinished ? "1" : "0");
		// Only this task's own row (by its id, set when it was saved or loaded) gets the new status.
		db.update(task);
	
	}

	/**
	 * The action date is sent in dashed form.
	 */
	void uploadTask(UserTask task) {
		StringBuilder sb = new StringBuilder(String.valueOf(hostUrl));
		sb.append("/pregnant/pregcast/tasks?accesstoken=");
		sb.append(accessToken);
		sb.append("&taskid=").append(task.getTaskId());
		sb.append("&actiondate=").append(
				DateUtil.toDashDate(task.getActionDate()));
		sb.append("&actiontime=").append(task.getActionTime());
		String url = sb.toString();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new CheckTaskUploadListener(this), errorListener);
		RequestQueueHolder.getRequestQueue(getActivity()).add(request);
	}

	/**
	 * Labels are set before values so both charts have their x labels when the data arrives.
	 */
	final void refreshCharts() {
		percentChart.fillSeries(dateLabels);
		lhChart.fillSeries(dateLabels);
		updateChartData();
	}

	/**
	 * The lists follow key iteration order. The third key's LH value goes to LHdays[2] and is
	 * drawn at x 2, so each map's order must match the x positions in dateLabels.
	 */
	final void updateChartData() {

		ArrayList<ChartData> chartPercentData = new ArrayList<ChartData>();
		double[] LHdays = new double[lhData.size()];
		Set<String> keys = percentData.keySet();
		for (String key : keys) {
			chartPercentData.add(percentData.get(key));
		}

		int index = 0;
		keys = lhData.keySet();
		for (String key : keys) {
			LHdays[index] = lhData.get(key);
			index++;
		}

		percentChart.setChartData(chartPercentData);
		lhChart.setValues(LHdays);
	}

	/**
	 * The percent chart goes into the main layout. The LH chart goes into the meter panel, so it
	 * is visible only while the switcher shows child 1.
	 */
	private void initCharts(View v, RelativeLayout meterLayout) {

		percentChart = new FilledPercentChart(getActivity());
		lhChart = new ChartView(getActivity());

		chartContainer = (RelativeLayout) v.findViewById(R.id.preg_cast_chart);

		RelativeLayout chartLayout = (RelativeLayout) meterLayout
				.findViewById(R.id.rl_line_chart);

		GraphicalView percentView = percentChart.createView(this);
		GraphicalView lhView = lhChart.createView(this);

		chartContainer.addView(percentView);
		chartLayout.addView(lhView);
	}

	/**
	 * Returns false so the touched view still handles the event. Other actions, such as move,
	 * leave the pager's flag unchanged.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		if (viewPager != null) {
			viewPager.setIntercept(false);
		}
	    break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			 if (viewPager != null) {
					viewPager.setIntercept(true);
				}
		break;
		}
		return false;
	}

}

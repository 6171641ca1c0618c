/*
 * Shows the user's stored cycle records as a list and as charts, and lets the user page through
 * cycles and months. onCreate builds fixed reference curves, the main chart and the reference
 * chart, then maps chart x indices to "M.D" day labels from the current cycle's phases. It also
 * fills the menstrual and LH values and loads every tb_base row into the report list. Listener
 * objects reach the private fields only through the static accessors and static wrappers. Paging
 * steps an offset that counts back from the newest tb_base row. Tapping a chart point opens a
 * dialog of that day's readings.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.DetectData;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.TemperaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.sqlite.DbModel;

import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

import unnamed.CalendarDate;
import unnamed.CycleManager;
import unnamed.CyclePhase;
import unnamed.DatabaseHolder;
import unnamed.DateUtil;
import unnamed.DetailAdapter;
import unnamed.DottedLineChart;
import unnamed.MyRecordClickListener;
import unnamed.RangeLineChart;
import unnamed.RecordAdapter;
import unnamed.RecordChartCheckedListener;
import unnamed.RecordTabCheckedListener;
import unnamed.RecordTypeToken;
import unnamed.SizedDialog;
import unnamed.TemperaDataAdapter;
import unnamed.ToastUtils;

public class MyRecordActivity extends Activity implements OnTouchListener{
	private CalendarDate currentDate;
	private LinearLayout curveLayout; 
	private ListView reportList;
	private LinearLayout reportTab1Layout;
	private TextView dateText;
	private ImageView preButton;
	private ImageView nextButton;
	private RadioGroup tab1Group;
	private RadioGroup tab2Group;
	private GraphicalView chartView;
	private DottedLineChart referenceChart;
	/**
	 * Fixed 28-value series set on the reference chart at startup and handed to listeners through
	 * getReferenceRatio.
	 */
	private double[] referenceRatio;
	private double[] lowerBoundCurve;
	private double[] upperBoundCurve;
	private double[] menstrualCurve;
	private double[] preTempCurve;
	private double[] afterTempCurve;
	private double[] mixCurve;
	private double[] tempReferenceCurve;
	private double[] ovulationCurve;
	private RadioButton reportRadio;
	private RadioButton curveRadio;
	private RadioButton temperatureRadio;
	private RadioButton normalRadio;
	private RadioButton notRadio;
	private RadioButton pregnantRadio;
	private RadioButton unnormalRadio;
	/**
	 * Chooses which table onTouch queries for a tapped day; set to true only by the showTemp path
	 * in onCreate.
	 */
	public boolean temperatureMode = false;
	/**
	 * LH readings parsed from a cycle's lhdata JSON; refreshLhCurve plots its values in iteration
	 * order, and it is null when the cycle has no LH data.
	 */
	private LinkedHashMap<String, Double> lhDataMap;
	/**
	 * Chart x index to "M.D" label; keys run 0..n-1 over consecutive days, stored as Double so
	 * lookups with (double)i match.
	 */
	private HashMap<Double,String> dayIndexMap;
	private RangeLineChart chartHelper;
	private OnClickListener clickListener = new MyRecordClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myrecord);
		// When the caller sets showTemp, the screen opens directly on the temperature chart
		// instead of the report list.
		boolean showTemp = getIntent().getBooleanExtra("showTemp", false);
		curveLayout = (LinearLayout) findViewById(R.id.layout_preg_curve);
		reportTab1Layout = (LinearLayout) findViewById(R.id.rl_report_tab1);
		reportList = (ListView) findViewById(R.id.lv_report);
		dateText = (TextView) findViewById(R.id.tv_date);
		CalendarDate title = CalendarDate.today();
		currentDate = title;
		// Header shows year, then "年", then month, then "月", starting from today.
		dateText.setText(title.getYear() + "年" + title.getMonth() + "月");
		preButton = (ImageView) findViewById(R.id.iv_pre);
		nextButton = (ImageView) findViewById(R.id.iv_after);
		preButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		reportRadio = (RadioButton) findViewById(R.id.btn_preg_report);
		reportRadio.setTextColor(Color.WHITE);
		curveRadio = (RadioButton) findViewById(R.id.btn_preg_curve);
		temperatureRadio = (RadioButton) findViewById(R.id.btn_temperature_curve);
		normalRadio = (RadioButton) findViewById(R.id.btn_preg_normal);
		notRadio = (RadioButton) findViewById(R.id.btn_preg_not);
		pregnantRadio = (RadioButton) findViewById(R.id.btn_preg_nant);
		unnormalRadio = (RadioButton) findViewById(R.id.btn_lut_unnormal);
		Button b = (Button) findViewById(R.id.btn_back);
		b.setOnClickListener(clickListener);
		tab1Group = (RadioGroup) findViewById(R.id.rg_tab_1);
		tab2Group = (RadioGroup) findViewById(R.id.rg_tab_2);
		
		// Order matters: initChart must create chartHelper before initDayIndex calls it, and
		// initReferenceCurves must fill referenceRatio before initReferenceChart sets it on the
		// chart.
		initReferenceCurves();
		initChart();
		initReferenceChart();

		CycleManager cycles = CycleManager.getInstance(this);
		// The cast requires getPhases to return an ArrayList; any other List type would throw
		// ClassCastException here.
		ArrayList<CyclePhase> phases = (ArrayList<CyclePhase>) cycles.getPhases();

		// dayIndexMap must exist before loadMenstrualCurve, which sizes its array from the map.
		initDayIndex(phases);
		loadMenstrualCurve();
		// Only parses the LH JSON; the LH curve is drawn later, when refreshLhCurve runs.
		loadLhData(CycleManager.getCurrentData().getLhdata());
		ArrayList<PregData> cycleList = loadCycleList();
		RecordAdapter myrecordAdapter = new RecordAdapter(this, cycleList);
		reportList.setAdapter(myrecordAdapter);

		tab1Group.setOnCheckedChangeListener(new RecordTabCheckedListener(this));
		tab2Group.setOnCheckedChangeListener(new RecordChartCheckedListener(this));
		if (showTemp)
		{
			// Unchecking first makes the following setChecked(true) a real state change, so the
			// tab group's listener, attached above, is notified even if this button was already
			// checked.
			temperatureRadio.setChecked(false);
			temperatureRadio.setChecked(true);
			curveLayout.setVisibility(View.VISIBLE);
			reportList.setVisibility(View.GONE);
			reportTab1Layout.setBackgroundColor(Color.parseColor("#f7f3ec"));
			referenceChart.setValues(this.preTempCurve);
			this.temperatureMode = true;
			normalRadio.setChecked(true);
			pregnantRadio.setText("怀孕");
			unnormalRadio.setText("黄体不足");
			this.referenceChart.setValues(this.preTempCurve);
			// Uses the same y range and labels as cycle paging, then plots the current cycle's
			// menstrual curve.
			this.chartHelper.setYRange(0.35, 0.40);
			this.chartHelper.applyAxisStyle();	
			this.chartHelper.setDefaultYLabels();	
			this.chartHelper.setValues(menstrualCurve);
			applyReportTabColors(R.id.btn_temperature_curve);
		}
	}

	/**
	 * These static accessors and wrappers are how listener classes outside this class read the
	 * private views and curves and trigger the private actions.
	 */
	public static LinearLayout getCurveLayout(MyRecordActivity activity){
		return activity.curveLayout;
	}

	public static ListView getReportList(MyRecordActivity activity){
		return activity.reportList;
	}

	public static LinearLayout getReportTab1Layout(MyRecordActivity activity){
		return activity.reportTab1Layout;
	}

	public static RangeLineChart getChartHelper(MyRecordActivity activity){
		return activity.chartHelper;
	}

	public static DottedLineChart getReferenceChart(MyRecordActivity activity){
		return activity.referenceChart;
	}

	public static double[] getReferenceRatio(MyRecordActivity activity){
		return activity.referenceRatio;
	}

	public static double[] getOvulationCurve(MyRecordActivity activity){
		return activity.ovulationCurve;
	}

	public static double[] getLowerBoundCurve(MyRecordActivity activity){
		return activity.lowerBoundCurve;
	}

	public static double[] getUpperBoundCurve(MyRecordActivity activity){
		return activity.upperBoundCurve;
	}

	public static double[] getMenstrualCurve(MyRecordActivity activity){
		return activity.menstrualCurve;
	}

	public static double[] getPreTempCurve(MyRecordActivity activity){
		return activity.preTempCurve;
	}

	public static double[] getAfterTempCurve(MyRecordActivity activity){
		return activity.afterTempCurve;
	}

	public static double[] getMixCurve(MyRecordActivity activity){
		return activity.mixCurve;
	}

	public static double[] getTempReferenceCurve(MyRecordActivity activity){
		return activity.tempReferenceCurve;
	}
	
	public static void updateReportTab(MyRecordActivity activity, int id){
		activity.applyReportTabColors(id);
	}

	/**
	 * The checked tab's text turns white and the others turn black; an id that matches none of the
	 * three turns all three black.
	 */
	private void applyReportTabColors(int checkedId){
		this.reportRadio.setTextColor(checkedId == R.id.btn_preg_report ? Color.WHITE: Color.BLACK);
		this.curveRadio.setTextColor(checkedId == R.id.btn_preg_curve ? Color.WHITE: Color.BLACK);
		this.temperatureRadio.setTextColor(checkedId == R.id.btn_temperature_curve ? Color.WHITE: Color.BLACK);
	}

	public static RadioButton getNormalRadio(MyRecordActivity activity){
		return activity.normalRadio;
	}

	public static RadioButton getPregnantRadio(MyRecordActivity activity){
		return activity.pregnantRadio;
	}

	public static RadioButton getUnnormalRadio(MyRecordActivity activity){
		return activity.unnormalRadio;
	}

	public static void updateCurveTab(MyRecordActivity activity, int id){
		activity.applyCurveTabColors(id);
	}

	/**
	 * Same rule as applyReportTabColors, applied to the four curve buttons.
	 */
	private void applyCurveTabColors(int checkedId){
		this.normalRadio.setTextColor(checkedId == R.id.btn_preg_normal ? Color.WHITE: Color.BLACK);
		this.notRadio.setTextColor(checkedId == R.id.btn_preg_not ? Color.WHITE: Color.BLACK);
		this.pregnantRadio.setTextColor(checkedId == R.id.btn_preg_nant ? Color.WHITE: Color.BLACK);
		this.unnormalRadio.setTextColor(checkedId == R.id.btn_lut_unnormal ? Color.WHITE: Color.BLACK);
	}
	
	/**
	 * Two independent offsets into tb_base, where 0 is the newest row: month paging moves
	 * curMonthOffset and cycle paging moves cycleOffset. Neither can stay negative, because
	 * loadCycleData returns null for negative indexes and the step is then undone.
	 */
	private int curMonthOffset = 0;
	private int cycleOffset = 0;
	public static void showPreviousCycle(MyRecordActivity activity){
		activity.showPreviousCycle();
	}

	/**
	 * Moves the offset first, then loads that row. On success it steps the header month back,
	 * rebuilds the day index from that cycle's phases and replots the menstrual readings on it. On
	 * null it shows a toast and restores the offset. For example, with one stored row, offset 0
	 * becomes 1, "limit 1,1" finds nothing, and the offset returns to 0.
	 */
	private void showPreviousCycle(){
		cycleOffset++;
		PregData previousData = loadCycleData(cycleOffset);
		if (previousData!=null)
		{
			currentDate = CalendarDate.previousMonth(currentDate);
			dateText.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
			CycleManager cycles = CycleManager.getInstance(this);
			initDayIndex(cycles.buildPhases(previousData));
			// Each day index gets that day's reading, or 0 when no reading matches its label.
			int size = this.dayIndexMap.size();
			menstrualCurve = new double[size];
			Map<String,Double> preM = buildMenstrualMap(previousData.getMenDatsStr(),previousData.getEndDate());
			for(int i=0;i<size;++i){
				String day = this.dayIndexMap.get((double)i);
				if(preM.containsKey(day)){
					menstrualCurve[i] = preM.get(day);
				}else{
					menstrualCurve[i] = 0;
				}
			}
			this.chartHelper.setYRange(0.35, 0.40);
			this.chartHelper.setDefaultYLabels();
			this.chartHelper.setValues(menstrualCurve);
		}
		else
		{
			ToastUtils.showToastDuration(this, "前一个周期暂无数据！", Toast.LENGTH_SHORT);
			cycleOffset--;
		}
	}

	public static void showNextCycle(MyRecordActivity activity){
		activity.showNextCycle();
	}

	/**
	 * Mirror of showPreviousCycle. At offset 0 the decrement gives -1, loadCycleData rejects it,
	 * the toast shows and the offset returns to 0.
	 */
	private void showNextCycle(){
		cycleOffset--;
		PregData nextData = loadCycleData(cycleOffset);
		if (nextData!=null)
		{
			currentDate = CalendarDate.nextMonth(currentDate);
			dateText.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
			CycleManager cycles = CycleManager.getInstance(this);
			initDayIndex(cycles.buildPhases(nextData));
			int size = this.dayIndexMap.size();
			menstrualCurve = new double[size];
			Map<String,Double> preM = buildMenstrualMap(nextData.getMenDatsStr(),nextData.getEndDate());
			for(int i=0;i<size;++i){
				String day = this.dayIndexMap.get((double)i);
				if(preM.containsKey(day)){
					menstrualCurve[i] = preM.get(day);
				}else{
					menstrualCurve[i] = 0;
				}
			}
			this.chartHelper.setYRange(0.35, 0.40);
			this.chartHelper.setDefaultYLabels();
			this.chartHelper.setValues(menstrualCurve);
		}
		else
		{
			ToastUtils.showToastDuration(this, "下一个周期暂无数据！", Toast.LENGTH_SHORT);
			cycleOffset++;
		}
	}

	public static void showPreviousMonth(MyRecordActivity activity){
		activity.showPreviousMonth();
	}

	/**
	 * Pages LH data instead of menstrual data: on success it rebuilds the day index from the older
	 * row's phases, parses that row's lhdata and redraws the LH curve. It uses curMonthOffset, so
	 * it does not move cycle paging.
	 */
	private void showPreviousMonth(){
		curMonthOffset++;
		PregData curData = loadCycleData(curMonthOffset);
		if(curData==null){
			ToastUtils.showToastDuration(this, "当前月暂无数据！", Toast.LENGTH_SHORT);
			curMonthOffset--;
		}else{
			currentDate = CalendarDate.previousMonth(currentDate);
			dateText.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
			CycleManager cycles = CycleManager.getInstance(this);
			ArrayList<CyclePhase> phases = cycles.buildPhases(curData);
			initDayIndex(phases);
			loadLhData(curData.getLhdata());
			this.refreshLhCurve();
		}
	}

	public static void showNextMonth(MyRecordActivity activity){
		activity.showNextMonth();
	}

	private void showNextMonth(){
		curMonthOffset--;
		PregData curData = loadCycleData(curMonthOffset);
		if(curData==null){
			ToastUtils.showToastDuration(this, "当前月暂无数据！", Toast.LENGTH_SHORT);
			curMonthOffset++;
		}else{
			currentDate = CalendarDate.nextMonth(currentDate);
			dateText.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
			CycleManager cycles = CycleManager.getInstance(this);
			ArrayList<CyclePhase> phases = cycles.buildPhases(curData);
			initDayIndex(phases);
			loadLhData(curData.getLhdata());
			this.refreshLhCurve();
		}
	}
	
	/**
	 * Maps the current cycle's menstrual readings onto dayIndexMap and only stores the array.
	 * onCreate plots it only in temperature mode; otherwise listeners read it through
	 * getMenstrualCurve.
	 */
	private void loadMenstrualCurve(){
		int size = this.dayIndexMap.size();
		menstrualCurve = new double[size];
		Map<String,Double> preM = buildMenstrualMap(CycleManager.getCurrentData().getMenDatsStr(),CycleManager.getCurrentData().getEndDate());
		for(int i=0;i<size;++i){
			String day = this.dayIndexMap.get((double)i);
			if(preM.containsKey(day)){
				menstrualCurve[i] = preM.get(day);
			}else{
				menstrualCurve[i] = 0;
			}
		}
	}
	
	/**
	 * The chart view created here is also the one onTouch asks for the selected point.
	 */
	private void initChart(){
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_chart);
		this.chartHelper = new RangeLineChart(this);
		this.chartView = chartHelper.createView(this);
		layout.addView(this.chartView);
	}
	
	// index counts back from the newest stored cycle
	private PregData loadCycleData(int index){
		// "limit index,1" skips index rows of the id-descending list, so index 0 is the newest
		// row. startdate must be at least eight digits: four for the year, then two for the month
		// and two for the day. A shorter value throws StringIndexOutOfBoundsException.
		PregData curData = null;
		if(index>=0){
			DbModel model=DatabaseHolder.getDatabase(this).findDbModelBySQL("select * from tb_base order by id desc limit "+index+ ",1");
			if(model!=null){
				curData = new PregData();
				String date = model.getString("startdate");
				String year = date.substring(0, 4);
				String month = date.substring(4, 6);
				String day = date.substring(6, 8);
				// The raw startdate is kept as well; buildMenstrualMap compares it as a string
				// against createdate.
				curData.setMenDatsStr(date);
				curData.setMenDays(model.getInt("commonday"));
				curData.setPeriodday(model.getInt("periodday"));
				curData.setOvuday(model.getString("ovuday"));
				curData.setMenDate(new CalendarDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)));
				curData.setEndDate(model.getString("enddate"));
				// percentdata and lhdata are filled only here; loadCycleList leaves them unset.
				String percent = model.getString("percentdata");
				curData.setPercentdata(percent);
				String lhData = model.getString("lhdata");
				curData.setLhdata(lhData);
			}
		}
		return curData;
	}

	private void initReferenceChart(){
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_reference_chart);
		this.referenceChart = new DottedLineChart(this);
		layout.addView(referenceChart.createView(this));
		this.referenceChart.setValues(referenceRatio);
	}

	private void loadLhData(String lhJson){
		// Empty, null or "null" input leaves lhDataMap empty, so a cycle without LH data draws a
		// zero line.
		lhDataMap = null;
		if(!"".equals(lhJson) && lhJson!=null && lhJson.length()!=0 && !"null".equals(lhJson)){
			// Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
			lhDataMap = new Gson().fromJson(lhJson, new RecordTypeToken(this).getType());
		}
	}
	
	/**
	 * Gives every day of every phase a consecutive index, each phase adding probabilities.length
	 * days from its startDate. For example, phases of 5 and 9 days give indices 0..4 and then
	 * 5..13. The chart is centred on the index whose label equals today's month.day, which works
	 * only when both strings use the same format.
	 */
	private void initDayIndex(ArrayList<CyclePhase> phases){
		// A fresh map on each call keeps labels from a previously shown cycle from lingering.
		this.dayIndexMap = new HashMap<Double,String>();
		String today = DateUtil.currentMonth() + "." +DateUtil.currentDay();
		int index = 0;
		for (CyclePhase phase : phases) {
			CalendarDate date = phase.startDate;
			for(int i=0;i<phase.probabilities.length;++i){
				this.dayIndexMap.put((double) (index+i), date.getMonthDayString());
				if(today.equals(date.getMonthDayString())){
					chartHelper.setCenteredRange(index+i);
				}
				date = date.nextDay(date);
			}
			index += phase.probabilities.length;
		}
		chartHelper.fillSeries(dayIndexMap);
	}
	
	public static void refreshLhCurve(MyRecordActivity activity){
		activity.refreshLhCurve();
	}

	/**
	 * Plots one point per LH entry in map order, so the point count follows the number of readings
	 * rather than the number of days; for example, 3 readings give 3 points. With no LH data it
	 * plots zeros, one for each day in dayIndexMap.
	 */
	private void refreshLhCurve(){
		this.chartHelper.setYRange(0, 99);
		double[] newValue = null;
		if(this.lhDataMap!=null && lhDataMap.size()!=0){
			newValue = new double[lhDataMap.size()];
			int index = 0;
			Iterator<String> keys = lhDataMap.keySet().iterator();
			String key;
			while(keys.hasNext()){
				key = keys.next();
				newValue[index] = lhDataMap.get(key);
				index++;
			}
		}else{
			newValue = new double[this.dayIndexMap.size()];
			for(int i=0;i<newValue.length;++i){
				newValue[i] = 0.0;
			}
		}
		this.chartHelper.setValues(newValue);
	}

	/**
	 * Fixed sample series: referenceRatio, ovulationCurve, lowerBoundCurve and upperBoundCurve
	 * hold 28 values each, and the four temperature arrays hold 34 each.
	 */
	private void initReferenceCurves(){
		this.referenceRatio = new double[]{
			0.03,0.02,0.05,0.03,0.06,0.04,0.05,0.08,
			0.06,0.08,0.10,0.15,0.10,0.30,0.70,0.20,
			0.10,0.09,0.07,0.08,0.06,0.05,0.05,0.06,
			0.04,0.05,0.03,0.02
		};


		this.ovulationCurve = new double[]{
				0.8,0.85,0.8,0.75,0.8,0.85,0.9,0.85,
				0.8,0.85,0.8,0.75,0.8,0.75,0.7,0.75,
				0.8,0.85,0.8,0.85,0.8,0.75,0.7,0.75,
				0.8,0.75,0.7,0.8
		};

		this.lowerBoundCurve = new double[]{
			0.3,0.29,0.3,0.28,0.27,0.28,0.3,0.27,0.29,0.3,
			0.31,0.3,0.31,0.32,0.31,0.3,0.32,0.31,0.3,
			0.3,0.29,0.28,0.29,0.28,0.29,0.3,
			0.28,0.3
		};
		this.upperBoundCurve = new double[]{
			0.03,0.02,0.04,0.03,0.06,0.04,0.05,0.08,
			0.06,0.08,0.10,0.18,0.25,0.30,0.33,0.33,
			0.28,0.21,0.15,0.1,0.08,0.06,0.05,0.06,
			0.04,0.05,0.03,0.02
		};
		this.preTempCurve = new double[]{
			0.00,0.10,0.02,0.20,0.12,0.22,0.30,0.20,0.40,0.42,
			0.40,0.30,0.42,0.38,0.80,0.90,0.92,0.91,0.83,0.99,
			0.80,0.80,0.72,0.83,0.80,0.81,0.83,0.90,0.10,0.05,
			0.10,0.20,0.20,0.10
		};

		this.afterTempCurve = new double [] {
			0.10,0.18,0.04,0.20,0.10,0.23,0.30,0.20,0.40,0.44,
			0.40,0.30,0.43,0.38,0.80,0.84,0.80,0.83,0.78,0.79,
			0.81,0.82,0.80,0.86,0.90,0.78,0.79,0.78,0.78,0.78,
			0.87,0.80,0.77,0.80
		};

		this.mixCurve = new double[]{
			0.10,0.18,0.04,0.20,0.10,0.24,0.28,0.20,0.40,0.46,
			0.40,0.32,0.43,0.38,0.20,0.35,0.38,0.22,0.24,0.28,
			0.31,0.20,0.35,0.18,0.20,0.24,0.29,0.26,0.16,0.08,
			0.09,0.18,0.19,0.09
		};

		this.tempReferenceCurve = new double []{
			0.10,0.18,0.06,0.20,0.09,0.24,0.28,0.30,0.20,0.40,
			0.43,0.40,0.30,0.43,0.38,0.80,0.84,0.80,0.85,0.78,
			0.79,0.80,0.82,0.80,0.82,0.60,0.48,0.42,0.41,0.23,
			0.18,0.17,0.19,0.20
		};

	}

	/**
	 * Reads every tb_base row, newest first, for the report list; an empty table gives an empty
	 * list. Dates are parsed with the same eight-digit rule as loadCycleData.
	 */
	private ArrayList<PregData> loadCycleList(){
		List<DbModel> datas=DatabaseHolder.getDatabase(this).findDbModelListBySQL("select * from tb_base order by id desc");
		ArrayList<PregData> cycleList = new ArrayList<PregData>();
		PregData cycleData;
		for(DbModel db:datas){
			cycleData = new PregData();
			String date = db.getString("startdate");
			cycleData.setMenDatsStr(date);
			String year = date.substring(0, 4);
			String month = date.substring(4, 6);
			String day = date.substring(6, 8);
			cycleData.setMenDays(db.getInt("commonday"));
			cycleData.setPeriodday(db.getInt("periodday"));
			cycleData.setOvuday(db.getString("ovuday"));
			cycleData.setMenDate(new CalendarDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)));
			cycleData.setEndDate(db.getString("enddate"));
			cycleList.add(cycleData);
		}
		return cycleList;
	}

	/**
	 * Selects type-1 Record rows whose createdate lies between the two bounds, compared as
	 * strings. Each value is averaged over its comma-separated parts and divided by 100; for
	 * example, "30,50" gives 40 and then 0.4. The key drops leading zeros, so month "03" and day
	 * "05" become "3.5". When two rows share a day, the later row overwrites the earlier one.
	 */
	private Map<String,Double> buildMenstrualMap(
			String startDate,String endDate){

		List<Record> listRecord=DatabaseHolder.getDatabase(this).findAllByWhere(Record.class, "createdate>=\""+startDate+"\" and createdate<=\""+endDate+"\"and type= 1");

		int dayCount = listRecord.size();

		HashMap<String, Double> menstrualMap = new HashMap<String,Double>();
		String[] temp;
		double percent;
		for(int i=0;i<dayCount;++i){
			String cer = listRecord.get(i).recordaddTxt;
			String cd = listRecord.get(i).createdate;
			int month = Integer.parseInt(cd.substring(4, 6));
			int day = Integer.parseInt(cd.substring(6, 8));

			// chart label "M.D"; several readings of one day are averaged
			String chartDay = ""+month+"."+day;
			// A part that is not a number throws NumberFormatException.
			if(cer.contains(",")){
				temp = cer.split(",");
				percent = 0;
				for(int j=0;j<temp.length;++j){
					percent += Double.parseDouble(temp[j]);
				}
				percent = percent/temp.length;
			}else{
				percent = Double.parseDouble(cer);
			}

			menstrualMap.put(chartDay, percent/100.0);
		}
		return menstrualMap;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Acts only on finger lift and returns false, so the chart view still handles the event
		// itself.
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint();
			HashMap<Double, String> xLabels = chartHelper.getXLabels();
			if (seriesSelection != null)
			{
				// The x value is mapped back to its "M.D" label and turned into a date string,
				// which must equal the stored createdate exactly for the query to find rows.
				String dateStr = CalendarDate.fromMonthDay(xLabels.get(seriesSelection.getXValue())).toString();
				View view = LayoutInflater.from(this).inflate(R.layout.layout_record_men_dialog, null);
				ListView detectDataList = (ListView) view.findViewById(R.id.lv_detectdatas);
				// temperatureMode picks the table and adapter; the dialog opens only when at least
				// one row matches, and in temperature mode its title is set to "体温".
				if(temperatureMode)
				{
					List<TemperaData> listRecord=DatabaseHolder.getDatabase(this).findAllByWhere(TemperaData.class, "createdate=\""+dateStr+"\"");
					if(listRecord!=null && listRecord.size()!=0){
						TextView title = (TextView) view.findViewById(R.id.tv_cancel);
						title.setText("体温");
						TemperaDataAdapter dataAdapter = new TemperaDataAdapter(listRecord);
						detectDataList.setAdapter(dataAdapter);
						SizedDialog dialog = new SizedDialog(this, view, R.style.my_custom_dialog);
						dialog.setHeightOption(LayoutParams.WRAP_CONTENT, true);
						dialog.show();
					}
				}
				else
				{
					List<DetectData> listRecord=DatabaseHolder.getDatabase(this).findAllByWhere(DetectData.class, "createdate=\""+dateStr+"\"");
					if(listRecord!=null && listRecord.size()!=0){
						DetailAdapter dataAdapter = new DetailAdapter(listRecord);
						detectDataList.setAdapter(dataAdapter);
						SizedDialog dialog = new SizedDialog(this, view, R.style.my_custom_dialog);
						dialog.setHeightOption(LayoutParams.WRAP_CONTENT, true);
						dialog.show();
					}
				}
			}
		}
		return false;
	}
}

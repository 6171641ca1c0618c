/*
 * Shows one course's details. onCreate reads the id extra, binds the views with the board hidden,
 * and loadCourse sends a GET carrying the token, the id, three values read from CycleManager and
 * today's date. The response goes to a CourseResponseCallback, which reaches the private views
 * through the static getters. courseAdapter and courseList are public fields with no getter, and
 * nothing in this class assigns them. Only the back button has a click handler registered here.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.CourseDayAdapter;
import unnamed.CourseResponseCallback;
import unnamed.CycleManager;
import unnamed.DateUtil;

public class PregCourseDetailsActivity extends BaseActivity implements View.OnClickListener {

	private String courseId;
	
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout boardLayout;
	private ImageView periodImage;
	private TextView courseTitleView;
	private TextView subtitleView;
	private TextView peopleNumView;
	private TextView daysView;
	private ImageView currentPeriodImage;
	private TextView totalPeriodView;
	private ListView courseListView;
	
	/**
	 * Public and unassigned in this class, so these are null until code elsewhere sets them.
	 */
	public CourseDayAdapter courseAdapter;
	public JSONArray courseList;
	
	public static LinearLayout getBoardLayout(PregCourseDetailsActivity activity) {
		return activity.boardLayout;
	}
	
	public static ImageView getPeriodImage(PregCourseDetailsActivity activity) {
		return activity.periodImage;
	}
	
	public static TextView getCourseTitleView(PregCourseDetailsActivity activity) {
		return activity.courseTitleView;
	}
	
	public static TextView getSubtitleView(PregCourseDetailsActivity activity) {
		return activity.subtitleView;
	}
	
	public static TextView getPeopleNumView(PregCourseDetailsActivity activity) {
		return activity.peopleNumView;
	}
	
	public static TextView getDaysView(PregCourseDetailsActivity activity) {
		return activity.daysView;
	}
	
	public static ImageView getCurrentPeriodImage(PregCourseDetailsActivity activity) {
		return activity.currentPeriodImage;
	}
	
	public static TextView getTotalPeriodView(PregCourseDetailsActivity activity) {
		return activity.totalPeriodView;
	}
	
	public static ListView getCourseListView(PregCourseDetailsActivity activity) {
		return activity.courseListView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_course_details);
		// getString without a default returns null when the extra is missing; StringBuilder then
		// appends the text "null" as the id parameter.
		courseId = getIntent().getExtras().getString("id");
		initViews();
		loadCourse();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("备孕课堂");
		
		boardLayout = (LinearLayout) findViewById(R.id.llShowBoard);
		// The board starts hidden, and nothing in this class shows it again; other code can reach
		// it only through getBoardLayout.
		boardLayout.setVisibility(View.GONE);
		periodImage = (ImageView) findViewById(R.id.ivPeriod);
		courseTitleView = (TextView) findViewById(R.id.tvCourseTitle);
		subtitleView = (TextView) findViewById(R.id.tvSubtitle);
		peopleNumView = (TextView) findViewById(R.id.tvPeoplenum);
		daysView = (TextView) findViewById(R.id.tvDays);
		currentPeriodImage = (ImageView) findViewById(R.id.ivCurrentPeriod);
		totalPeriodView = (TextView) findViewById(R.id.tvTotalPeriod);
		
		courseListView = (ListView) findViewById(R.id.lvPregCourse);
	}
	
	private void loadCourse() {
		
		//参数：currentperiod
		int curPeriod = CycleManager.getInstance(getApplication()).getPhaseType();
		//参数：智能日程表的dayOfPhase，从0算起，加1得到今天是第几天
		int whatDay = CycleManager.getInstance(getApplication()).getDayOfPhase()+1;
		//参数：智能日程表的phaseLength
		int currentTotalDay = CycleManager.getInstance(getApplication()).getPhaseLength();
		
		// The date from CalendarDate.today() passes through DateUtil.toDashDate before it becomes
		// the date parameter.
		String compactDate = CalendarDate.today().toString();
		String dashDate = DateUtil.toDashDate(compactDate);
		
		String urlhead = getResources().getString(R.string.host);
		String relativeUrl = "/pregnant/pregknowledge/pregcoursedetail?accesstoken=";
		String token = AppUtils.getAccessToken(getApplication());
		// The parameter order is id, curperiod, whatday, currenttotalday, date, and none of the
		// values is URL-encoded. For example:
		// ...&id=7&curperiod=5&whatday=14&currenttotalday=28&date=...
		String url = new StringBuilder(urlhead).append(relativeUrl)
				.append(token).append("&id=").append(courseId)
				.append("&curperiod=").append(curPeriod).append("&whatday=").append(whatDay).append("&currenttotalday=").append(currentTotalDay)
				.append("&date=").append(dashDate).toString();
		//日志中不输出accesstoken
		System.out.println("url----"+url.replace("accesstoken=" + token, "accesstoken=***"));
		// The dialog is shown before the request is queued, so it is already up when either
		// listener runs.
		dialog.show();
		// A GET with a null body, so every parameter rides in the query string. This class does
		// not override createErrorListener, so the BaseActivity version supplies the error
		// listener.
		JsonObjectRequest courseJsonRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, createJsonCallback(), createErrorListener());
		addRequest(courseJsonRequest);
	}

	private Response.Listener<JSONObject> createJsonCallback() {
		return new CourseResponseCallback(this);
	}

	@Override
	public void onClick(View v) {
		// initViews registers only btnBack with this listener, so any other id falls to the
		// default branch and does nothing.
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		default:
			break;
		}
	}

}

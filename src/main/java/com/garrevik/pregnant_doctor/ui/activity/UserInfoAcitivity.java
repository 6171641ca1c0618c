/*
 * Shows and edits the signed-in user's profile: name, bound phone, age, cycle length, period days,
 * last period date, job type, job stress and hobbies. onCreate loads the cycle data from
 * CycleManager and user record 1 from the database, wires every row to one shared click listener,
 * then fills the text views through refreshInfo. Edits are sent as GET requests whose URLs are
 * built in submitUpdate, and the selectable options are built by loadCheckItems and joined by
 * buildCheckedText. Static accessor and "For" methods expose the activity's private state and
 * methods to the separate listener, handler and callback classes. Setting the static needRefresh
 * flag makes the next onResume reload both records and redraw.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.CheckItem;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BottomDialog;
import unnamed.CalendarDate;
import unnamed.CheckItemAdapter;
import unnamed.CourseAdapter;
import unnamed.CyclePhase;
import unnamed.CycleManager;
import unnamed.DatabaseHolder;
import unnamed.DateUtil;
import unnamed.UserInfoClickListener;
import unnamed.UserInfoHandler;
import unnamed.UserInfoRefreshCallback;
import unnamed.UserInfoUpdateCallback;

public class UserInfoAcitivity extends BaseActivity  {
    private TextView tvName, tvBindPhone, tvBindPhoneTips, tvBindPhoneChange, tvAge, tvPeriod, tvKeepDay,
            tvLastHappen, tvJobs, tvJobStress, tvInterests;

    /**
     * Options for the current multi-select choice. loadCheckItems replaces the whole list with
     * unchecked items, and buildCheckedText reads their check flags.
     */
    private ArrayList<CheckItem> checkItems;
    private LayoutInflater inflater;

    /**
     * Cycle data (age, cycle length, period days, last period, timestamp) taken from CycleManager.
     * refreshInfo, submitUpdate and isInPeriod all read it, so it must be non-null before
     * initViews runs.
     */
    private PregData pregData;

    public LinearLayout container;

    public BottomDialog bottomDialog;
    public ListView listView;
    public CheckItemAdapter adapter;

    public static boolean needRefresh = false; // 为 true 时在 onResume 中重新加载资料

    // 是否至少选择了一项
    private boolean hasChecked = false;

    /**
     * The handler gets this activity at construction, so its messages can reach the activity's
     * state through the static accessors.
     */
    private Handler handler = new UserInfoHandler(this);

    private UserInfos userInfos;

    /**
     * One listener instance serves every clickable row and button, so it must tell them apart by
     * view id; the same ids select the request branch in submitUpdate.
     */
    private View.OnClickListener clickListener = new UserInfoClickListener(this);

    /**
     * These static getters and setters take the activity as an argument so that code outside the
     * class can read or change its private fields without holding a reference to the fields
     * themselves.
     */
    public static ArrayList getCheckItems(UserInfoAcitivity activity) {
        return activity.checkItems;
    }

    public static LayoutInflater getInflater(UserInfoAcitivity activity) {
        return activity.inflater;
    }

    public static TextView getTvAge(UserInfoAcitivity activity) {
        return activity.tvAge;
    }

    public static TextView getTvPeriod(UserInfoAcitivity activity) {
        return activity.tvPeriod;
    }

    public static TextView getTvKeepDay(UserInfoAcitivity activity) {
        return activity.tvKeepDay;
    }

    public static TextView getTvLastHappen(UserInfoAcitivity activity) {
        return activity.tvLastHappen;
    }

    public static TextView getTvJobs(UserInfoAcitivity activity) {
        return activity.tvJobs;
    }

    public static TextView getTvJobStress(UserInfoAcitivity activity) {
        return activity.tvJobStress;
    }

    public static TextView getTvInterests(UserInfoAcitivity activity) {
        return activity.tvInterests;
    }

    public static PregData getPregData(UserInfoAcitivity activity) {
        return activity.pregData;
    }

    public static void setHasChecked(UserInfoAcitivity activity, boolean hasChecked) {
        activity.hasChecked = hasChecked;
    }

    public static boolean getHasChecked(UserInfoAcitivity activity) {
        return activity.hasChecked;
    }

    public static UserInfos getUserInfos(UserInfoAcitivity activity) {
        return activity.userInfos;
    }

    public static Handler getHandler(UserInfoAcitivity activity) {
        return activity.handler;
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        inflater = getLayoutInflater();

        // Load both records before initViews, because initViews ends with refreshInfo, which
        // dereferences pregData and userInfos.
        pregData = CycleManager.getCurrentData();

        // The profile is always read as the row with id 1, both here and in onResume.
        userInfos = DatabaseHolder.getDatabase(getApplication()).findById(1, UserInfos.class);

        initViews();

        Log.d("UserInfoAcitivity", "oncreate>>");
    }

    private void initViews() {
        // 修改姓名
        RelativeLayout rlChangeName = (RelativeLayout) findViewById(R.id.rlChangeName);
        rlChangeName.setOnClickListener(clickListener);

        // 返回键
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(clickListener);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("个人资料");

        // 更改账号
        Button btn_change_account = (Button) findViewById(R.id.btn_change_account);
        btn_change_account.setOnClickListener(clickListener);

        // 绑定手机
        RelativeLayout rlBindPhone = (RelativeLayout) findViewById(R.id.rlBindPhone);
        rlBindPhone.setOnClickListener(clickListener);

        // 修改密码
        RelativeLayout rlChangePass = (RelativeLayout) findViewById(R.id.rlChangePass);
        rlChangePass.setOnClickListener(clickListener);

        // 年龄
        RelativeLayout rlAge = (RelativeLayout) findViewById(R.id.rlAge);
        rlAge.setOnClickListener(clickListener);

        // 月经周期
        RelativeLayout rl_period_info = (RelativeLayout) findViewById(R.id.rl_period_info);
        rl_period_info.setOnClickListener(clickListener);

        // 经期天数
        RelativeLayout rl_keep_day = (RelativeLayout) findViewById(R.id.rl_keep_day);
        rl_keep_day.setOnClickListener(clickListener);

        // 上次经期
        RelativeLayout rl_last_time = (RelativeLayout) findViewById(R.id.rl_last_time);
        rl_last_time.setOnClickListener(clickListener);

        // 工作类型
        RelativeLayout rl_job_type = (RelativeLayout) findViewById(R.id.rl_job_type);
        rl_job_type.setOnClickListener(clickListener);

        // 工作压力
        RelativeLayout rl_job_press = (RelativeLayout) findViewById(R.id.rl_job_press);
        rl_job_press.setOnClickListener(clickListener);

        // 爱好
        RelativeLayout rl_hobby = (RelativeLayout) findViewById(R.id.rl_hobby);
        rl_hobby.setOnClickListener(clickListener);

        // 姓名
        tvName = (TextView) findViewById(R.id.tvName);
        // 绑定手机
        tvBindPhone = (TextView) findViewById(R.id.tvBindPhone);
        // 绑定手机提示语
        tvBindPhoneTips = (TextView) findViewById(R.id.tvBindPhoneTips);
        // The tip starts visible; refreshInfo hides it when a phone is already bound, or replaces
        // its text with the binding prompt when none is.
        tvBindPhoneTips.setVisibility(View.VISIBLE);

        tvBindPhoneChange = (TextView) findViewById(R.id.tvBindPhoneChange);

        // 年龄
        tvAge = (TextView) findViewById(R.id.tvAge);

        // 月经周期
        tvPeriod = (TextView) findViewById(R.id.tvPeriod);

        // 经期天数
        tvKeepDay = (TextView) findViewById(R.id.tvKeepDay);
        // 上次经期
        tvLastHappen = (TextView) findViewById(R.id.tvLastHappen);

        // 工作类型
        tvJobs = (TextView) findViewById(R.id.tvJobs);
        // 工作压力
        tvJobStress = (TextView) findViewById(R.id.tvJobStress);
        // 爱好
        tvInterests = (TextView) findViewById(R.id.tvInterests);


        // All view fields must be assigned before this call, since refreshInfo writes to each of
        // them.
        refreshInfo();
    }

    private void refreshInfo() {

        // Numbers are turned into text by appending "", so setText gets a String and not a
        // resource id.
        tvAge.setText(pregData.getAge() + "");
        tvName.setText(userInfos.getUsername());
        tvPeriod.setText(pregData.getPeriodday() + "");
        System.out.println("mPregData.getMenDays()---" + pregData.getMenDays());
        tvKeepDay.setText(pregData.getMenDays() + "");
        tvLastHappen.setText(DateUtil.toDottedDate(pregData.getMenDatsStr()));

        try {
            // A bound phone value of "0" means none is bound. Any other value is masked for
            // display and the action label becomes "修改"; otherwise the label becomes "绑定".
            if (!"0".equals(userInfos.getBindphone())) {
                tvBindPhone.setText(maskPhone(userInfos.getBindphone()));
                tvBindPhoneTips.setVisibility(View.GONE);
                tvBindPhoneChange.setText("修改");
            } else {
                tvBindPhone.setText("未绑定");
                tvBindPhoneTips.setText(getResources().getString(R.string.phone_tip));
                tvBindPhoneChange.setText("绑定");
            }
            // Jobs, job stress and interests are stored as JSON array text of objects, for example
            // [{"job":"A"},{"job":"B"}]; each one is parsed and shown as "A,B". A null value
            // leaves the view's current text unchanged.
            if (userInfos.getJobs() != null) {
                JSONArray jobsJson = new JSONArray(userInfos.getJobs() + "");
                String jobs = joinJsonField(jobsJson, "job");
                tvJobs.setText(jobs);
            }

            if (userInfos.getJobstress() != null) {
                JSONArray jobstressJson = new JSONArray(userInfos.getJobstress() + "");
                String jobstress = joinJsonField(jobstressJson, "jobstre");
                tvJobStress.setText(jobstress);
            }
            if (userInfos.getInterests() != null) {
                JSONArray interestsJson = new JSONArray(userInfos.getInterests() + "");
                String interests = joinJsonField(interestsJson, "interest");
                tvInterests.setText(interests);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    // 隐藏手机号中间五位
    private String maskPhone(String phone) {
        // Keeps characters 0–2 and 8–10 and hides 3–7. For example, "13812345678" becomes
        // "138*****678". The input needs at least 11 characters, or substring throws.
        String head = phone.substring(0, 3);
        String tail = phone.substring(8, 11);
        return head + "*****" + tail;
    }

    private String joinJsonField(JSONArray array, String field) {
        if (array.length() < 0)
            return "???";
        StringBuffer sb = new StringBuffer();
        try {
            // Every element except the last gets a trailing comma; the last one is appended on its
            // own below, so the output has no trailing separator. A missing field gives an empty
            // string through optString.
            for (int i = 0; i < array.length() - 1; i++) {
                sb.append(array.getJSONObject(i).optString(field) + ",");
            }
            // For an empty array the index here is -1, so getJSONObject throws. The exception is
            // caught and the method returns the empty string.
            sb = sb.append(array.getJSONObject(array.length() - 1).optString(field));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Wrapper that lets outside code run the private buildCheckedText on the given activity.
     */
    public static String buildCheckedTextFor(UserInfoAcitivity activity, List list, boolean commaSeparated, String jsonKey) {
        return activity.buildCheckedText(list, commaSeparated, jsonKey);
    }

    /**
     * 拼接选中项：commaSeparated 为 true 时以逗号分隔，否则生成以 jsonKey 为键的 JSON 数组
     */
    private String buildCheckedText(List<CheckItem> list, boolean commaSeparated, String jsonKey) {
        StringBuffer sb = new StringBuffer();
        ArrayList<CheckItem> checkedItems = new ArrayList<CheckItem>();
        // First collect the checked items, so the joining loops below only see selected entries.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                checkedItems.add(list.get(i));
            }
        }
        // Either way, hasChecked records whether anything was selected, so that outside code can
        // read it later through getHasChecked.
        if (commaSeparated) {
            if (checkedItems.size() != 0) {
                for (int i = 0; i < checkedItems.size() - 1; i++) {
                    if (checkedItems.get(i).isCheck()) {
                        sb.append(checkedItems.get(i).getText() + ",");
                    }
                }
                // The last checked item is appended without a comma. For example, checked "A" and
                // "B" give "A,B".
                sb = sb.append(checkedItems.get(checkedItems.size() - 1).getText());
                hasChecked = true;
                return sb.toString();
            } else {
                hasChecked = false;
                return "";
            }
        } else {
            if (checkedItems.size() != 0) {
                // This builds JSON text by hand. With key "job" and checked "A" and "B", the
                // result is [{"job":"A"},{"job":"B"}]. Item text is inserted without escaping.
                sb.append("[");
                for (int i = 0; i < checkedItems.size() - 1; i++) {
                    if (checkedItems.get(i).isCheck()) {
                        sb.append("{\"" + jsonKey + "\":\"");
                        sb.append(checkedItems.get(i).getText() + "\"},");
                    }
                }
                sb.append("{\"" + jsonKey + "\":\"" + checkedItems.get(checkedItems.size() - 1).getText() + "\"}]");
                System.out.println(sb.toString());
                hasChecked = true;
                return sb.toString();
            } else {
                hasChecked = false;
                // An empty selection gives the empty JSON array text instead of the empty string
                // returned by the comma branch.
                return "[]";
            }
        }
    }

    /**
     * Wrapper that lets outside code trigger the private submitUpdate.
     */
    public static void submitUpdateFor(UserInfoAcitivity activity, int target_id, String targetContent) {
        activity.submitUpdate(target_id, targetContent);
    }

    // 日志中隐藏 accesstoken
    private static String hideToken(String url) {
        // The regex replaces everything from "accesstoken=" up to the next '&' or the end of the
        // string. For example, "a?accesstoken=xyz&b=1" becomes "a?accesstoken=***&b=1".
        return url.replaceAll("accesstoken=[^&]*", "accesstoken=***");
    }

    /**
     * @param target_id
     *            the widget we changed
     * @param targetContent
     *            the content we changed to
     */
    private void submitUpdate(int target_id, final String targetContent) {
        // The current cycle timestamp is sent as periodid with the interval, period-days and
        // last-period updates, so those requests apply to the current cycle record.
        String timeStamp = pregData.getTimeStamp() + "";

        // The clicked row's id picks the endpoint. Each case sends one GET with an empty body and
        // the same response and error listeners. Ids not listed send nothing.
        switch (target_id) {

            case R.id.rlAge:
                String updateAgeUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/age?accesstoken=" + AppUtils.getAccessToken(getApplication()) + "&newage="
                        + targetContent;
                System.out.println("url-------" + hideToken(updateAgeUrl));
                addRequest(new JsonObjectRequest(Request.Method.GET, updateAgeUrl, (JSONObject) null, createUpdateCallback(), createErrorListener()));
                break;
            case R.id.rl_period_info:
                String updateIntervalUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/interval?accesstoken=" + AppUtils.getAccessToken(getApplication())
                        + "&interval=" + targetContent + "&periodid="
                        + timeStamp;
                System.out.println("url-------" + hideToken(updateIntervalUrl));
                addRequest(new JsonObjectRequest(Request.Method.GET, updateIntervalUrl, (JSONObject) null, createUpdateCallback(),
                        createErrorListener()));

                break;
            case R.id.rl_keep_day:
                String updateKeepDayUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/perioddays?accesstoken=" + AppUtils.getAccessToken(getApplication())
                        + "&perioddays=" + targetContent + "&periodid="
                        + timeStamp;

                System.out.println("url-------" + hideToken(updateKeepDayUrl));
                addRequest(new JsonObjectRequest(Request.Method.GET, updateKeepDayUrl, (JSONObject) null, createUpdateCallback(),
                        createErrorListener()));

                break;
            case R.id.rl_last_time:
                String updateLastTimeUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/lastperiod?accesstoken=" + AppUtils.getAccessToken(getApplication())
                        + "&lastperiod=" + targetContent + "&periodid="
                        + timeStamp;
                addRequest(new JsonObjectRequest(Request.Method.GET, updateLastTimeUrl, (JSONObject) null, createUpdateCallback(),
                        createErrorListener()));

                break;
            // Job, stress and interest contents are JSON array text containing quotes and braces,
            // so they are URL-encoded. The numeric and date values above are appended as they are.
            case R.id.rl_job_type:
                String updateJobsUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/job?accesstoken=" + AppUtils.getAccessToken(getApplication())
                        + "&job=" + URLEncoder.encode(targetContent);
                System.out.println("url-------" + hideToken(updateJobsUrl));
                addRequest(new JsonObjectRequest(Request.Method.GET, updateJobsUrl, (JSONObject) null, createUpdateCallback(),
                        createErrorListener()));

                break;
            case R.id.rl_job_press:
                String updateJobSUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/jobstress?accesstoken=" + AppUtils.getAccessToken(getApplication())
                        + "&jobstress=" + URLEncoder.encode(targetContent);
                System.out.println("url-------" + hideToken(updateJobSUrl));
                addRequest(new JsonObjectRequest(Request.Method.GET, updateJobSUrl, (JSONObject) null, createUpdateCallback(),
                        createErrorListener()));

                break;
            case R.id.rl_hobby:

                String updateInterestsUrl = getResources().getString(R.string.host)
                        + "/pregnant/userinfo/interest?accesstoken=" + AppUtils.getAccessToken(getApplication())
                        + "&interest=" + URLEncoder.encode(targetContent);
                System.out.println("url-------" + hideToken(updateInterestsUrl));
                addRequest(new JsonObjectRequest(Request.Method.GET, updateInterestsUrl, (JSONObject) null, createUpdateCallback(),
                        createErrorListener()));
                break;
            default:
                break;
        }
    }

    private Response.Listener<JSONObject> createUpdateCallback() {
        return new UserInfoUpdateCallback(this);
    }

    /**
     * Wrapper; viewID is passed on as a string-array resource id.
     */
    public static void loadCheckItemsFor(UserInfoAcitivity activity, int viewID) {
        activity.loadCheckItems(viewID);
    }

    // 从字符串数组资源生成未选中的选项列表
    private void loadCheckItems(int viewID) {
        // Each call discards any earlier selection and starts with every option unchecked.
        checkItems = new ArrayList<CheckItem>();
        String[] items = getResources().getStringArray(viewID);
        for (String item : items) {
            CheckItem checkItem = new CheckItem();
            checkItem.setCheck(false);
            checkItem.setText(item + "");
            checkItems.add(checkItem);
        }
    }

    public static boolean isInPeriodFor(UserInfoAcitivity activity, CalendarDate date) {
        return activity.isInPeriod(date);
    }

    /**
     * Checks whether today falls in the period window that starts at the given date and spans
     * getPeriodday() days. For example, a start on the 10th with a value of 5 gives an end date of
     * the 14th.
     */
    private boolean isInPeriod(CalendarDate date) {
        CalendarDate today = CalendarDate.today();
        CalendarDate periodEnd = CalendarDate.addDays(date, pregData.getPeriodday() - 1);
        return today.isBetween(date, periodEnd);
    }

    public static void loadCourseFor(UserInfoAcitivity activity) {
        activity.loadCourse();
    }

    private void loadCourse() {
        // Refresh first so that the phase list and fallback values below reflect the current data.
        CycleManager.getInstance(this).refresh();
        boolean empty = true;
        CalendarDate today = CalendarDate.today();
        List<CyclePhase> phases = CycleManager.getInstance(this).getPhases();
        int whatDay = 0;
        int curPeriod = 0;
        int currenttotalday = 0;
        // Finds the phase that contains today. If several match, the last one wins. whatDay is
        // 1-based: a phase starting on the 3rd gives day 3 when today is the 5th.
        for (CyclePhase p : phases) {
            if (p.isInRange(today)) {
                curPeriod = p.getType();
                whatDay = CalendarDate.daysBetween(p.startDate, today) + 1;
                currenttotalday = p.getLength();
                empty = false;
            }
        }
        // When no phase covers today, CycleManager's own phase values are used instead.
        // getDayOfPhase gets +1, so it is treated as 0-based, which keeps whatDay 1-based in both
        // paths.
        if (empty) {
            curPeriod = CycleManager.getInstance(getApplication()).getPhaseType();
            whatDay = CycleManager.getInstance(getApplication()).getDayOfPhase()+1;
            currenttotalday = CycleManager.getInstance(getApplication()).getPhaseLength();
        }
        String todayStr = DateUtil.toDashDate(CalendarDate.today().toString());
        // The course id comes from CourseAdapter's static field, so it must be set before this
        // runs.
        String courseUrl = getResources().getString(R.string.host)
                + "/pregnant/pregknowledge/pregcoursedetail?accesstoken=" + AppUtils.getAccessToken(getApplication())
                + "&id=" + CourseAdapter.courseId + "&curperiod=" + curPeriod + "&whatday=" + whatDay
                + "&currenttotalday=" + currenttotalday + "&date=" + todayStr;
        System.out.println("url----" + hideToken(courseUrl));
        addRequest(new JsonObjectRequest(Request.Method.GET, courseUrl, (JSONObject) null, createRefreshCallback(), createErrorListener()));
    }

    private Response.Listener<JSONObject> createRefreshCallback() {
        return new UserInfoRefreshCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("UserInfoAcitivity", "onStart>>");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("UserInfoAcitivity", "onResume>>");
        // Reload from storage only when the flag was raised, then clear it so later resumes skip
        // the reload.
        if (needRefresh) {
            userInfos = DatabaseHolder.getDatabase(getApplication()).findById(1, UserInfos.class);
            pregData = CycleManager.getCurrentData();
            refreshInfo();
            needRefresh = false;
        }

    }

}

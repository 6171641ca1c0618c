/*
 * Handles the first response of the account switch: on result "0" it stores the new access token,
 * updates the sliding-menu name, replaces the local PregData rows with the server's periodlist,
 * writes the username, bound phone and the jobs, jobstress and interests arrays into the UserInfos
 * row with id 1, then calls requestDayRecord to continue. On failure it dismisses the dialog and
 * shows the server's msg. The dialog stays open on success because later steps still run.
 */
package unnamed;

import com.android.volley.Response;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoLoadCallback implements Response.Listener<JSONObject> {
    
    final UserInfoChangeAccountActivity activity;
    
    public UserInfoLoadCallback(UserInfoChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        System.out.println("result--" + result);
        if ("0".equals(result.optString("result"))) {
            FinalDb db = DatabaseHolder.getDatabase(activity.getApplication());
            UserInfos userInfo = db.findById(1, UserInfos.class);
            JSONObject optJSONObject = result.optJSONObject("info");
            String accessToken = optJSONObject.optString("accesstoken");
            AppUtils.saveAccessToken(activity.getApplication(), accessToken);
            String username = optJSONObject.optString("username");
            SlidingMenuHelper.setUserName(username);
            String bindphone = optJSONObject.optString("bindphone");
            String age = optJSONObject.optString("age");
            // The fallback "28" applies only when the key is absent; a present but empty value
            // stays "" and is handled per entry below.
            String minUsualPeriodday = optJSONObject.optString("minperiodday", "28");
            String maxUsualPeriodday = optJSONObject.optString("maxperiodday", "28");
            JSONArray optJSONArray = optJSONObject.optJSONArray("periodlist");

            // The old periods are deleted only when the new list has entries; an empty or missing
            // list keeps them.
            if (optJSONArray != null && optJSONArray.length() != 0) {

                FinalDb finalDb = DatabaseHolder.getDatabase(activity.getApplicationContext());
                finalDb.deleteAll(PregData.class);
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Each period is parsed in its own try, so one that fails is skipped without
                    // stopping the rest.
                    try {
                        JSONObject datasJson = (JSONObject) optJSONArray.get(i);
                        PregData datas = new PregData();
                        // periodid becomes the period's timestamp; UserTaskSyncCallback stores the
                        // same periodid on each task.
                        datas.setTimeStamp(Long.parseLong(datasJson.optString("periodid")));
                        String periddays = datasJson.optString("periddays");
                        datas.setPeriodday(Integer.parseInt(periddays));
                        // The compact form of startdate is used both for the stored string and to
                        // build the CalendarDate.
                        String menDatstr = DateUtil.toCompactDate(datasJson.optString("startdate"));
                        datas.setMenDatsStr(menDatstr);
                        datas.setMenDate(new CalendarDate(menDatstr));
                        datas.setOvuday(DateUtil.toCompactDate(datasJson.optString("ovuday")));
                        // The variable is reassigned, so the first entry's periddays sticks: with
                        // minperiodday "" and a first entry of "30", every later entry also gets
                        // min 30.
                        if ("".equals(minUsualPeriodday)) {
                            minUsualPeriodday = periddays;
                        }
                        datas.setMenPeriodMin(Integer.parseInt(minUsualPeriodday));
                        datas.setMenDays(Integer.parseInt(datasJson.optString("mendays")));
                        // age is parsed for every entry, so an empty or non-numeric age makes each
                        // entry fail here and be skipped.
                        datas.setAge(Integer.parseInt(age));
                        datas.setEndDate(DateUtil.toCompactDate(datasJson.optString("enddate")));
                        String percentdata = datasJson.optString("percentdata");
                        if (!"".equals(percentdata)) {
                            // A non-empty percentdata is rewritten through toSortedJson before
                            // storage; an empty one is stored as "".
                            percentdata = UserInfoChangeAccountActivity.toSortedJson(activity, percentdata);
                        }
                        datas.setPercentdata(percentdata);
                        // Same carry-over rule as the minimum: an empty maxperiodday takes the
                        // first entry's periddays.
                        if ("".equals(maxUsualPeriodday)) {
                            maxUsualPeriodday = periddays;
                        }
                        datas.setMenPeriodMax(Integer.parseInt(maxUsualPeriodday));
                        datas.setAge(Integer.parseInt(age));
                        datas.setMenPeriodMax(Integer.parseInt(maxUsualPeriodday));
                        datas.setMenPeriodMin(Integer.parseInt(minUsualPeriodday));
                        finalDb.save(datas);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONArray jobs = optJSONObject.optJSONArray("jobs");
            System.out.println("jobs------" + jobs);
            JSONArray jobstress = optJSONObject.optJSONArray("jobstress");
            JSONArray interests = optJSONObject.optJSONArray("interests");
            userInfo.setUsername(username);
            // An empty bindphone is stored as "0" rather than "".
            if ("".equals(bindphone)) {
                userInfo.setBindphone("0");
            } else {
                userInfo.setBindphone(bindphone);
            }
            // The three arrays are stored as their JSON text.
            userInfo.setJobs(jobs.toString());
            userInfo.setJobstress(jobstress.toString());
            userInfo.setInterests(interests.toString());
            DatabaseHolder.getDatabase(activity.getApplication()).update(userInfo);
            UserInfoChangeAccountActivity.requestDayRecord(activity);
        } else {
            activity.dialog.dismiss();
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}

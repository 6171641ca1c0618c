/*
 * Handles the final task step of the account switch: on result "0" it replaces every local
 * UserTask row with the server's taskdatalist. It then refreshes CycleManager, broadcasts the
 * "sw_acount" action, flags UserInfoAcitivity.needRefresh, clears the saved user data, and closes
 * the dialog and the screen. On any other result it dismisses the dialog and shows the server's
 * msg.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Intent;

import com.garrevik.pregnant_doctor.model.UserTask;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTaskSyncCallback implements Response.Listener<JSONObject> {
    
    final UserInfoChangeAccountActivity activity;
    
    public UserTaskSyncCallback(UserInfoChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        System.out.println("result--" + result);
        if("0".equals(result.optString("result"))) {
            JSONObject optJSONObject = result.optJSONObject("info");
            JSONArray optJSONArray = optJSONObject.optJSONArray("taskdatalist");
            // Old tasks are deleted only when the new list has entries; the wrap-up below runs
            // either way.
            if(optJSONArray!=null && optJSONArray.length()!=0) {
            FinalDb db = DatabaseHolder.getDatabase(activity.getApplicationContext());
            db.deleteAll(UserTask.class);

            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each task is parsed in its own try, so a bad actiontime or periodid skips only
                // that task.
                try {
                    JSONObject userTask = (JSONObject) optJSONArray.get(i);
                    UserTask data = new UserTask();
                    data.setTaskId(userTask.optString("taskid"));
                    data.setActionDate(DateUtil.toCompactDate(userTask.optString("actiondate")));
                    data.setActionTime(Long.parseLong(userTask.optString("actiontime")));
                    // Titles are numbered by list position from 1, so the third entry becomes
                    // "3.title"; skipped entries still use up their number.
                    data.setTitle((i+1)+"."+userTask.optString("title"));
                    data.setStatus(userTask.optString("status"));
                    // periodid ties the task to the PregData whose timestamp UserInfoLoadCallback
                    // set from the same periodid.
                    data.setTaskPeriod(Long.parseLong(userTask.optString("periodid")));
                    db.save(data);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            }
            Intent intent = new Intent("sw_acount");
            // The refresh call returns before the broadcast is sent, so receivers act after it.
            CycleManager.getInstance(activity).refresh();
            activity.sendBroadcast(intent);
            UserInfoAcitivity.needRefresh = true;
            UserInfoChangeAccountActivity.clearSavedUserData(activity);
            activity.dialog.dismiss();
            activity.finish();
        } else {
            activity.dialog.dismiss();
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}

/*
 * Handles the detection-data step of the account switch: on result "0" it replaces every local
 * DetectData row with the server's detectdatalist and then calls requestTaskData to fetch the next
 * data set. On any other result it dismisses the loading dialog and shows the server's msg, which
 * ends the chain.
 */
package unnamed;

import com.android.volley.Response;
import com.garrevik.pregnant_doctor.model.DetectData;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectDataSyncCallback implements Response.Listener<JSONObject> {
    
    final UserInfoChangeAccountActivity activity;
    
    public DetectDataSyncCallback(UserInfoChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        System.out.println("result--" + result);
        if("0".equals(result.optString("result"))) {
            JSONObject optJSONObject = result.optJSONObject("info");
            JSONArray optJSONArray = optJSONObject.optJSONArray("detectdatalist");
            // Local rows are deleted only when the server list has entries; a missing or empty
            // list keeps the existing rows, yet the chain still continues below.
            if(optJSONArray!=null && optJSONArray.length()!=0) {
            FinalDb db = DatabaseHolder.getDatabase(activity.getApplicationContext());
            db.deleteAll(DetectData.class);

            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each entry is parsed in its own try, so a malformed entry (for example a
                // non-numeric createtime) is skipped and the rest are still saved.
                try {
                    JSONObject detectJson = (JSONObject) optJSONArray.get(i);
                    DetectData data = new DetectData();
                    data.setCreatetime(Long.parseLong(detectJson.optString("createtime")));
                    data.setCreatedate(DateUtil.toCompactDate(detectJson.optString("createdate")));
                    data.setDescription(detectJson.optString("description"));
                    // An empty detectdata or lhdata value is stored as "0.0" rather than an empty
                    // string.
                    data.setDetectdata("".equals(detectJson.optString("detectdata"))?"0.0":detectJson.optString("detectdata"));
                    data.setLhData("".equals(detectJson.optString("lhdata"))?"0.0":detectJson.optString("lhdata"));
                    data.setStatus("1");
                    db.save(data);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            }
            UserInfoChangeAccountActivity.requestTaskData(activity);
            
        } else {
            activity.dialog.dismiss();
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}

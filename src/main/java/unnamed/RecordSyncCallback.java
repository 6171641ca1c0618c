/*
 * Handles the record step of the account switch: on result "0" it replaces every local Record row
 * with the server's recordlist and then calls requestDetectData to fetch the next data set. On any
 * other result it dismisses the loading dialog and shows the server's msg, which ends the chain.
 */
package unnamed;

import com.android.volley.Response;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordSyncCallback implements Response.Listener<JSONObject> {
    
    final UserInfoChangeAccountActivity activity;
    
    public RecordSyncCallback(UserInfoChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        System.out.println("result--" + result);
        if("0".equals(result.optString("result"))) {
            JSONObject optJSONObject = result.optJSONObject("info");
            JSONArray optJSONArray = optJSONObject.optJSONArray("recordlist");
            // Existing records are deleted only when the new list has entries; an empty or missing
            // list keeps them and still moves on.
            if(optJSONArray!=null && optJSONArray.length()!=0) {
            FinalDb db = DatabaseHolder.getDatabase(activity.getApplicationContext());
            db.deleteAll(Record.class);

            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each entry is parsed in its own try, so one bad entry is skipped without
                // stopping the rest.
                try {
                    JSONObject recordJson = (JSONObject) optJSONArray.get(i);
                    Record data = new Record();
                    data.timeStamp = Long.parseLong(recordJson.optString("createtime"));
                    // The server's type field becomes the record's index; a non-numeric type
                    // throws NumberFormatException and that entry is dropped.
                    data.index = Integer.parseInt(recordJson.optString("type"));
                    data.createdate = DateUtil.toCompactDate(recordJson.optString("createdate"));
                    data.recordaddTxt = recordJson.optString("addtype");
                    data.recordName = recordJson.optString("text");
                    db.save(data);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            }
            UserInfoChangeAccountActivity.requestDetectData(activity);
            
        } else {
            activity.dialog.dismiss();
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}

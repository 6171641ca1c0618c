/*
 * Logs the reply to a record save and posts message 1 carrying the Record this callback was built
 * with to CalendarFragment's handler, without inspecting the reply's content.
 */
package unnamed;

import com.android.volley.Response;
import android.os.Message;
import android.util.Log;

import com.garrevik.pregnant_doctor.bean.Record;

import org.json.JSONObject;

class UserRecordCallback implements Response.Listener<JSONObject>
{
    final CalendarFragment owner;
    private Record record;

    public UserRecordCallback(CalendarFragment owner, Record record)
    {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        Log.d("CalendarFragment", "userrecord response>>" + response);
        Message msg = Message.obtain();
        msg.obj = record;
        msg.what = 1;
        this.owner.handler.sendMessage(msg);
    }
}

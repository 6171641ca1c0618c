/*
 * Posts message 2 with the clicked view to CalendarFragment's handler once a delete reply arrives.
 * The reply body is only logged, so any reply leads to the same message.
 */
package unnamed;

import com.android.volley.Response;
import android.os.Message;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

class DeleteRecordCallback implements Response.Listener<JSONObject>
{
    final CalendarFragment owner;
    private View view;

    public DeleteRecordCallback(CalendarFragment owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        Log.d("CalendarFragment", "delete record response>>" + response);
        Message msg = Message.obtain();
        msg.obj = view;
        msg.what = 2;
        this.owner.handler.sendMessage(msg);
    }
}

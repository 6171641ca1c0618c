/*
 * Handles the knowledge detail reply. Unless result is the string "0", it shows the reply's msg as
 * a toast, using empty text for a null reply. Otherwise it posts the info object's text to the
 * fragment's handler as message 2.
 */
package unnamed;

import com.android.volley.Response;
import android.os.Message;

import org.json.JSONObject;

class KnowledgeDetailCallback implements Response.Listener<JSONObject>
{
    final CountDownFragment owner;

    KnowledgeDetailCallback(CountDownFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        if (response == null || !"0".equals(response.opt("result")))
        {
            ToastUtils.showToast(this.owner.getActivity().getApplicationContext(), response == null ? "" : response.optString("msg"));
        } else
        {
            JSONObject info = response.optJSONObject("info");
            String text = info.optString("text");
            Message mg = new Message();
            mg.obj = text;
            mg.what = 2;
            this.owner.handler.sendMessage(mg);
        }
    }
}

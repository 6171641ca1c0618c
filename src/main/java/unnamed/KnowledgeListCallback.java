/*
 * Parses the knowledge list reply into the fragment's page counters and pageIds, then posts
 * message 1 with the item count so the handler builds the pager. An error reply is detected as in
 * KnowledgeDetailCallback, where result is not the string "0", and only shows a toast.
 */
package unnamed;

import com.android.volley.Response;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class KnowledgeListCallback implements Response.Listener<JSONObject>
{
    final CountDownFragment owner;

    KnowledgeListCallback(CountDownFragment owner)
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
            // Missing counters default to "1"; a non-numeric value makes parseInt throw
            // NumberFormatException.
            String currentpage = response.optString("currentpage", "1");
            String totalPage = response.optString("totalpage", "1");
            this.owner.currentPage = Integer.parseInt(currentpage);
            this.owner.totalPage = Integer.parseInt(totalPage);
            JSONArray array = AppUtils.getResultArray(response);
            // pageIds is replaced before the empty check, so an empty list leaves it empty and
            // posts no message.
            this.owner.pageIds = new ArrayList<String>();
            if (array.length() == 0)
            {
                return;
            }
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = null;
                try
                {
                    item = (JSONObject) array.get(i);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                String id = item.optString("id");
                this.owner.pageIds.add(id);

            }
            Message ms = new Message();
            // The count is boxed as an Integer, which the handler casts back.
            ms.obj = array.length();
            ms.what = 1;
            this.owner.handler.sendMessage(ms);

        }
    }

}

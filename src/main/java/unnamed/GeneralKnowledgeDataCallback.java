/*
 * Volley success handler for the tips list. On a "0" result it hides the error view, stores the
 * page counters, appends the items, refreshes the adapter and ends the pull-to-refresh; an empty
 * page turns pulling off instead. Any other result shows the server's "msg" as a toast.
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page of general-knowledge items by appending them to tips and recording the
 * current and total page numbers.
 */
class GeneralKnowledgeDataCallback implements Response.Listener<JSONObject> {
    final TipsListFragment owner;

    GeneralKnowledgeDataCallback(TipsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("PregGeneralKnowledgeFragment", response.toString());
        // opt returns the raw JSON value, so only the string "0" passes; a numeric 0 fails equals
        // and falls to the toast branch.
        if (response != null && "0".equals(response.opt("result"))) {
            JSONArray array;
            owner.errorView.setVisibility(View.INVISIBLE);
            // A missing field defaults to "1", so a reply without paging reads as page 1 of 1; a
            // non-numeric value makes parseInt throw NumberFormatException.
            owner.currentPage = Integer.parseInt(response.optString("currentpage", "1"));
            owner.maxPage = Integer.parseInt(response.optString("totalpage", "1"));
            array = AppUtils.getJsonArray(response);
            if (array.length() != 0) {
                for (int p = 0; p < array.length(); p++) {
                    owner.tips.add(array.optJSONObject(p));
                }
                owner.adapter.notifyDataSetChanged();
                owner.listView.onRefreshComplete();
            } else {
                // An empty page sets the list's pull mode to DISABLED, so no further pulls are
                // offered.
                owner.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            ToastUtils.showToast(owner.getActivity().getApplicationContext(),
                        response.optString("msg"));
        }
    }
}

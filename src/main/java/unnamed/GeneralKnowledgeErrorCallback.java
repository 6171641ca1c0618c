/*
 * Volley error handler for the tips list: any failed request shows the owner fragment's error
 * view, which the success handler hides again.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.view.View;

class GeneralKnowledgeErrorCallback implements Response.ErrorListener {
    final TipsListFragment owner;

    GeneralKnowledgeErrorCallback(TipsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.errorView.setVisibility(View.VISIBLE);
    }
}

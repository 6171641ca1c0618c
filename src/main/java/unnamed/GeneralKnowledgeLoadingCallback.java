package unnamed;

import android.view.View;

class GeneralKnowledgeLoadingCallback implements ErrorListener {
    final TipsListFragment owner;

    GeneralKnowledgeLoadingCallback(TipsListFragment owner) {
        this.owner = owner;
    }

    /**
     * Any request error reveals the error view; the data callback hides it again on a successful
     * response.
     */
    @Override
    public void onLoadStart(RequestError error) {
        owner.errorView.setVisibility(View.VISIBLE);
    }
}

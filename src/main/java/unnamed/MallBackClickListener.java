/*
 * Back-button handler for the mall page: it steps back through the web view's history while any
 * remains, and finishes the activity only when none is left.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.MallActivity;

public class MallBackClickListener implements View.OnClickListener {
    final MallActivity owner;

    public MallBackClickListener(MallActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MallActivity.getWebView(owner).canGoBack()) {
            MallActivity.getWebView(owner).goBack();
        } else
            owner.finish();
    }
}

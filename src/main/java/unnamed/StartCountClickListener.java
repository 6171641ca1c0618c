/*
 * Click handler for the start-count screen, chosen by view id: the start button shows a new
 * CountDownFragment through the host activity, and the tv_3 text opens UserUseGuideActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserUseGuideActivity;

class StartCountClickListener implements View.OnClickListener {
    final StartCountFragment owner;

    StartCountClickListener(StartCountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The host activity must be a StartMeasureActivity, or the casts throw ClassCastException;
        // any other id ends at default and does nothing.
        switch (v.getId()) {
            case R.id.start_count:
                CountDownFragment fragment = new CountDownFragment();
                ((StartMeasureActivity) owner.getActivity()).showFragment(fragment);
                break;
            case R.id.tv_3:
                Intent intent = new Intent();
                intent.setClass((StartMeasureActivity) owner.getActivity(), UserUseGuideActivity.class);
                ((StartMeasureActivity) owner.getActivity()).startActivity(intent);
                break;
            default:
                break;
        }

    }
}

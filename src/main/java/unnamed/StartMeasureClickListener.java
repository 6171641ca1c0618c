/*
 * Click handler for the measurement instructions: btn_next replaces the screen with a new
 * StartCountFragment through the host activity's showFragment, which requires the host to be a
 * StartMeasureActivity; other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;

class StartMeasureClickListener implements View.OnClickListener {
    final StartMeasureFragment owner;

    StartMeasureClickListener(StartMeasureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                StartCountFragment fragment = new StartCountFragment();
                ((StartMeasureActivity) owner.getActivity()).showFragment(fragment);
                break;
            default:
                break;
        }

    }
}

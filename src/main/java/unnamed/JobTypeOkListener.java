package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 职业类型确认监听
 */
class JobTypeOkListener implements View.OnClickListener{

    /**
     * 行为监听
     */
    final UserInfoClickListener listener;

    /**
     * 构造
     *
     * @param listener 行为监听
     */
    JobTypeOkListener(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The display text uses flag true with an empty key. The stored value is joined again with
        // flag false and key "job".
        String selected = UserInfoAcitivity.joinSelected(listener.activity, UserInfoAcitivity.getMenuItems(listener.activity), true, "");
        // Saves only when the selection changed, then resets the flag. The dialog closes either
        // way.
        if (UserInfoAcitivity.isChanged(listener.activity)) {
            UserInfoAcitivity.setChanged(listener.activity, false);
            UserInfoAcitivity.getJobTypeText(listener.activity).setText(selected);
            UserInfoAcitivity.getUserInfos(listener.activity).setJobs(UserInfoAcitivity.joinSelected(listener.activity, UserInfoAcitivity.getMenuItems(listener.activity), false, "job"));
            DatabaseHolder.getDatabase(listener.activity.getApplication()).update(UserInfoAcitivity.getUserInfos(listener.activity));
            UserInfoAcitivity.updateItem(listener.activity, R.id.rl_job_type, selected);
        }
        listener.activity.adapter.dismiss();
    }
}

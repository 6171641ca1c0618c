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
        // The display text is comma separated, with an empty key. The stored value is joined again as
        // JSON with key "job".
        String selected = UserInfoAcitivity.buildCheckedTextFor(listener.activity, UserInfoAcitivity.getCheckItems(listener.activity), true, "");
        // Saves only when the selection changed, then resets the flag. The dialog closes either
        // way.
        if (UserInfoAcitivity.getHasChecked(listener.activity)) {
            UserInfoAcitivity.setHasChecked(listener.activity, false);
            UserInfoAcitivity.getTvJobs(listener.activity).setText(selected);
            UserInfoAcitivity.getUserInfos(listener.activity).setJobs(UserInfoAcitivity.buildCheckedTextFor(listener.activity, UserInfoAcitivity.getCheckItems(listener.activity), false, "job"));
            DatabaseHolder.getDatabase(listener.activity.getApplication()).update(UserInfoAcitivity.getUserInfos(listener.activity));
            UserInfoAcitivity.submitUpdateFor(listener.activity, R.id.rl_job_type, selected);
        }
        listener.activity.bottomDialog.dismiss();
    }
}

/*
 * Confirms the job-stress checklist in the bottom menu, but only if an item was toggled. It then
 * shows the choice, writes it to the user record and local database, and submits it for update,
 * closing the menu in every case.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 职位压力信息确定监听
 */
class JobPressOkListener implements View.OnClickListener{

    /**
     * 监听对象数据
     */
    final UserInfoClickListener listener;

    /**
     * 相应监听行为
     *
     * @param listener 监听对象
     */
    JobPressOkListener(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The display text is comma separated, with an empty key. The stored value is joined again as
        // JSON with key "jobstre".
        String selected = UserInfoAcitivity.buildCheckedTextFor(listener.activity, UserInfoAcitivity.getCheckItems(listener.activity), true, "");
        if (UserInfoAcitivity.getHasChecked(listener.activity)) {
            // Cleared first, so a second OK without changes saves nothing.
            UserInfoAcitivity.setHasChecked(listener.activity, false);
            UserInfoAcitivity.getTvJobStress(listener.activity).setText(selected);
            UserInfoAcitivity.getUserInfos(listener.activity).setJobstress(
                    UserInfoAcitivity.buildCheckedTextFor(listener.activity, UserInfoAcitivity.getCheckItems(listener.activity), false, "jobstre"));
            DatabaseHolder.getDatabase(
                    listener.activity.getApplication()).update(UserInfoAcitivity.getUserInfos(listener.activity));
            UserInfoAcitivity.submitUpdateFor(
                    listener.activity, R.id.rl_job_press, selected);
        }
        // Runs even when nothing was changed.
        listener.activity.bottomDialog.dismiss();
    }
}

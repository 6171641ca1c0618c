/*
 * Confirms the interest checklist in the bottom menu, but only if an item was toggled. It then
 * shows the choice, stores it on the user record in the local database, and submits it for update,
 * closing the menu in every case.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 兴趣爱好确定监听
 *
 */
class HobbyOkListener implements View.OnClickListener{

    final UserInfoClickListener listener;

    HobbyOkListener(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The display text is comma separated, with an empty key. The stored value is joined again as
        // JSON with key "interest".
        String selected = UserInfoAcitivity.buildCheckedTextFor(listener.activity, UserInfoAcitivity.getCheckItems(listener.activity), true, "");
        // The flag is cleared before saving, so pressing OK again without a new toggle skips the
        // save and only closes the menu.
        if (UserInfoAcitivity.getHasChecked(listener.activity)) {
            UserInfoAcitivity.setHasChecked(listener.activity, false);
            UserInfoAcitivity.getTvInterests(listener.activity).setText(selected);
            UserInfoAcitivity.getUserInfos(listener.activity).setInterests(
                    UserInfoAcitivity.buildCheckedTextFor(listener.activity, UserInfoAcitivity.getCheckItems(listener.activity), false, "interest"));
            DatabaseHolder.getDatabase(
                    listener.activity.getApplication()).update(UserInfoAcitivity.getUserInfos(listener.activity));
            UserInfoAcitivity.submitUpdateFor(
                    listener.activity, R.id.rl_hobby, selected);
        }
        // Runs whether or not anything was saved.
        listener.activity.bottomDialog.dismiss();
    }
}

/*
 * Focus handler for the name field: leaving the field runs the activity's checkName, and entering
 * it hides the previous availability tip until the next check runs.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeNameActivity;

public class NameFocusListener implements View.OnFocusChangeListener {
    final UserInfoChangeNameActivity activity;

    public NameFocusListener(UserInfoChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            activity.checkName();
        } else {
            UserInfoChangeNameActivity.getCheckNameTips(activity).setVisibility(View.GONE);
        }
    }

}

/*
 * Saves the reminder switch state to shared preferences under the key "is_warn" each time it is
 * toggled.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.garrevik.pregnant_doctor.ui.activity.MySettingActivity;

public class WarnSwitchListener implements
		OnCheckedChangeListener {
	
	final MySettingActivity activity;

	public WarnSwitchListener(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.preferencesEditor.putBoolean("is_warn", isChecked);
		// commit writes synchronously and returns a success flag, which is ignored here.
		activity.preferencesEditor.commit();
	}
}

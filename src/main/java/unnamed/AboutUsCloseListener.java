/*
 * Closes the MySettingAboutUsActivity screen: a click on any view that carries this listener calls
 * finish on that activity.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doctor.ui.activity.MySettingAboutUsActivity;

public class AboutUsCloseListener implements OnClickListener {

	final MySettingAboutUsActivity activity;

	public AboutUsCloseListener(MySettingAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

/*
 * Closes the MySettingFeedBackActivity screen: a click on any view that carries this listener
 * calls finish on that activity.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doctor.ui.activity.MySettingFeedBackActivity;

public class FeedBackCloseListener implements OnClickListener {

	final MySettingFeedBackActivity activity;

	public FeedBackCloseListener(MySettingFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

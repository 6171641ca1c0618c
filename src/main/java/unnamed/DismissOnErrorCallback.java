package unnamed;

import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

public class DismissOnErrorCallback implements ErrorListener {
	final BaseActivity activity;
	
	public DismissOnErrorCallback(BaseActivity owner) {
		activity = owner;
	}
	
	/**
	 * Any request error closes the activity's dialog.
	 */
	public void onError(RequestError error) {
		activity.dialog.dismiss();
	}

}

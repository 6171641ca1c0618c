/*
 * Click handler for the start button on the last guide page. It opens GuidedNewActivity from the
 * adapter's activity, which it reads through the adapter's package-private field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.GuidedNewActivity;

class GuideStartClickListener implements View.OnClickListener {
	final GuidePagerAdapter outer;

	GuideStartClickListener(GuidePagerAdapter adapter) {
		outer = adapter;

	}

	@Override
	public void onClick(View v) {
		outer.activity.startActivity(new Intent(outer.activity,
				GuidedNewActivity.class));
	}
}

/*
 * The OK button returns the edit field's text to the calling activity under the extra "aa", then
 * finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.SdkTestActivity;

public class SdkTestClickListener implements OnClickListener {

	final SdkTestActivity activity;

	public SdkTestClickListener(SdkTestActivity sta) {
		this.activity = sta;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			String text = SdkTestActivity.getTestEdit(activity).getText().toString();
			// 未输入时默认为40
			if ("".equals(text)) {
				text = "40";
			}
			// The result code 284399 and the "aa" extra are what the caller must match in its
			// result handling. Other view ids are ignored.
			Intent intent = new Intent();
			intent.putExtra("aa", text);
			activity.setResult(284399, intent);
			activity.finish();
			break;
		}
	}
}

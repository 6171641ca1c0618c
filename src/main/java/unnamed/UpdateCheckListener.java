package unnamed;

import android.widget.Toast;

import com.garrevik.pregnant_doctor.ui.activity.MySettingActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class UpdateCheckListener implements UmengUpdateListener {

	final MySettingActivity activity;

	public UpdateCheckListener(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		// Only status Yes opens the update dialog with the response. Status values other than the
		// four below are ignored with no feedback.
		switch (status) {
		case UpdateStatus.Yes: // has update检查到更新
			UmengUpdateAgent.showUpdateDialog(activity, response);
			break;
		case UpdateStatus.No: // has no update
			Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.NoneWifi: // none wifi
			Toast.makeText(activity, "为了帮你节省省流量，我们暂时只提供在wifi环境下更新",
					Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.Timeout: // time out
			Toast.makeText(activity, "更新链接超,请检查网络是否连接", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}

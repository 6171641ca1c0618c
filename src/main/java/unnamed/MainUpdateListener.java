/*
 * Handles the Umeng update-check result for the main activity: an available update opens the Umeng
 * update dialog with the returned info, and no update, a non-Wi-Fi network or a timeout each show
 * a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.garrevik.pregnant_doctor.ui.activity.MainActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class MainUpdateListener implements UmengUpdateListener {
    final MainActivity owner;

    public MainUpdateListener(MainActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Any status other than these four is ignored, with no message to the user.
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                UmengUpdateAgent.showUpdateDialog(owner, updateInfo);
                break;
            case UpdateStatus.No:
                Toast.makeText(owner, "已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.NoneWifi:
                Toast.makeText(owner, "为了帮你节省省流量，我们暂时只提供在wifi环境下更新", Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.Timeout:
                Toast.makeText(owner, "更新链接超,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

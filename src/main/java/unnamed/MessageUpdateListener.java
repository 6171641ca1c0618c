/*
 * Reports the result of the update check forced from a tapped "update" message: an available
 * update opens the Umeng update dialog, and no update, a non-Wi-Fi network or a timeout each show
 * a short toast; other statuses are ignored.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class MessageUpdateListener implements UmengUpdateListener {
    final MessageItemClickListener owner;

    MessageUpdateListener(MessageItemClickListener messageItemClickListener) {
        this.owner = messageItemClickListener;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                // owner.owner is the message center activity held by the click listener, used as
                // the context for the dialog and the toasts.
                UmengUpdateAgent.showUpdateDialog(owner.owner, updateInfo);
                break;
            case UpdateStatus.No:
                Toast.makeText(owner.owner, "已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.NoneWifi:
                Toast.makeText(owner.owner, "为了帮你节省省流量，我们暂时只提供在wifi环境下更新", Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.Timeout:
                Toast.makeText(owner.owner, "更新链接超,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

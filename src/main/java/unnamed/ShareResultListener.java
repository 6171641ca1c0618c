/*
 * Receives the result of a posted share. It ignores onStart, and onComplete shows a short toast
 * through the popup's context only for code 200, staying silent otherwise.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final SharePopupWindow popupWindow;

    ShareResultListener(SharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            Toast.makeText(popupWindow.context, "分享成功.", Toast.LENGTH_SHORT).show();
        }
    }
}

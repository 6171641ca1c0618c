/*
 * Closes the dialog it is attached to on any key event; returning false leaves the event
 * unconsumed, so the dialog's normal key handling still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;

/**
 * 绑定手机弹窗键盘监听
 *
 */
public class BindPhoneKeyListener implements DialogInterface.OnKeyListener {

    /**
     * 持有的绑定手机对象
     */
    final UserInfoBindPhoneActivity activity;

    /**
     * 构造
     *
     * @param activity 持有的绑定手机引用
     */
    public BindPhoneKeyListener(UserInfoBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        dialog.dismiss();
        return false;
    }
}

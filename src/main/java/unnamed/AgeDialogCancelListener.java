package unnamed;

import android.view.View;

/**
 * 取消监听
 */
class AgeDialogCancelListener implements View.OnClickListener{

    /**
     * 持有的用户信息监听引用
     */
    final UserInfoClickListener listener;

    /**
     * 构造
     *
     * @param listener 上层监听
     */
    AgeDialogCancelListener(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the bottom menu dialog held in activity.bottomDialog, not a date picker.
        listener.activity.bottomDialog.dismiss();
    }
}

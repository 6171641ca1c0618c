/*
 * Closes the job-type bottom menu and writes nothing.
 */
package unnamed;

import android.view.View;

/**
 * 取消监听
 */
class JobTypeCancelListener implements View.OnClickListener {

    /**
     * 执行监听
     */
    final UserInfoClickListener listener;

    /**
     * 构造
     *
     * @param listener 触发监听
     */
    JobTypeCancelListener(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.bottomDialog.dismiss();
    }
}

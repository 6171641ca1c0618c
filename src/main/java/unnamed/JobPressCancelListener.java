/*
 * Closes the job-stress bottom menu and leaves every checked item and stored value as it was.
 */
package unnamed;

import android.view.View;

/**
 * 职业压力取消监听
 */
class JobPressCancelListener implements View.OnClickListener{

    /**
     * 监听对象
     */
    final UserInfoClickListener listener;

    /**
     * 初始化
     *
     * @param listener 监听对象
     */
    JobPressCancelListener(UserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.bottomDialog.dismiss();
    }
}

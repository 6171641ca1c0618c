/*
 * Routes taps on the countdown screen. The title opens the user guide. The start button stops the
 * countdown and launches ZalnenexActivity for a result. The reset button restarts the countdown.
 * All three paths read the owning fragment's countDownManager, and the start path sets it to null
 * so the reader cannot be launched twice.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserUseGuideActivity;
import com.zalnenex.EricSDK.ZalnenexActivity;

class CountDownClickListener implements View.OnClickListener
{
    final CountDownFragment owner;

    CountDownClickListener(CountDownFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.tv_3:
            Intent intent = new Intent();
            intent.setClass((StartMeasureActivity) this.owner.getActivity(), UserUseGuideActivity.class);
            ((StartMeasureActivity) this.owner.getActivity()).startActivity(intent);
            break;

        case R.id.start_measure:
            // Once the reader is launched the timer is gone, and a further tap launches nothing.
            if (this.owner.countDownManager == null)
                break;
            // Without camera permission the tap only shows a toast and returns, so the countdown
            // keeps running and the user can tap again.
            if (AppUtils.hasCameraPermission() == false){
                ToastUtils.showToast(this.owner.getActivity().getApplicationContext(), "请到设置界面开启摄像头权限！");
                return;
            }
            // Because the manager is stopped and nulled here, the fragment's onDestroyView finds
            // null and skips its own stop call.
            this.owner.countDownManager.stop();
            this.owner.countDownManager = null;
            // The resource ids must be in place before ZalnenexActivity is launched.
            this.owner.configureZalnenexResources();
            intent = new Intent();
            // The request is started from the hosting StartMeasureActivity, so the result is
            // delivered to that activity rather than to this fragment.
            Bundle b=new Bundle();//存放数据
            b.putInt("zalnenex", 1);
            intent.putExtras(b);
            intent.setClass((StartMeasureActivity) this.owner.getActivity(), ZalnenexActivity.class);
            ((StartMeasureActivity) this.owner.getActivity()).startActivityForResult(intent, 0x12);
            break;
        // After the reader has been launched the manager is null and a reset tap does nothing;
        // otherwise reset followed by start runs the countdown again.
        case R.id.reset_count:
            if (this.owner.countDownManager == null)
                break;
            this.owner.countDownManager.reset();
            this.owner.countDownManager.start();
            break;
        }
    }
}

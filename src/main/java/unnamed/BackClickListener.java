package unnamed;

import android.graphics.Color;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;

/**
 * 监听返回按钮
 *
 */
public class BackClickListener implements View.OnClickListener {

    /**
     * 引用的上层对象
     */
    final StartMeasureActivity activity;

    /**
     * 设置按钮的点击监听器
     *
     * @param activity 上层对象
     */
    public BackClickListener(StartMeasureActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Step 1 closes the activity and step 3 first turns the countdown layout white.
                // popBackStack still runs for every step, even right after finish on step 1.
                int theStep = activity.flowManager.getBackStackEntryCount();
                if (theStep == 1) {
                    activity.finish();
                } else if (theStep == 3)
                    activity.getCountDownLayout().setBackgroundColor(Color.WHITE);
                activity.flowManager.popBackStack();
                break;
            default:
                break;
        }
    }
}

package unnamed;

import android.graphics.Color;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 年龄确认监听
 *
 */
class AgeDialogConfirmListener implements View.OnClickListener{

    /**
     * 持有的用户信息监听引用
     */
    final UserInfoClickListener listener;

    /**
     * 日期弹窗
     */
    private final WheelPickerDialog dialog;

    /**
     * 构造
     *
     * @param listener 上层监听
     * @param dialog   日期弹窗
     */
    AgeDialogConfirmListener(UserInfoClickListener listener, WheelPickerDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel index is 0-based, so index 29 means age 30.
        int age = dialog.getDateWheel().getCurrentItem() + 1;
        UserInfoAcitivity.getTvAge(listener.activity).setText(age + "");
        UserInfoAcitivity.getTvAge(listener.activity).setTextColor(Color.BLACK);
        UserInfoAcitivity.getPregData(listener.activity).setAge(age);
        // The whole cycle info is saved after the age is set. submitUpdateFor then sends the new age as
        // text.
        CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getPregData(listener.activity));
        UserInfoAcitivity.submitUpdateFor(
                listener.activity, R.id.rlAge, age + "");
        dialog.dismiss();
    }
}

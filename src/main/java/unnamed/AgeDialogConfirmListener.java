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
    private final DatePickerPopup dialog;

    /**
     * 构造
     *
     * @param listener 上层监听
     * @param dialog   日期弹窗
     */
    AgeDialogConfirmListener(UserInfoClickListener listener, DatePickerPopup dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel index is 0-based, so index 29 means age 30.
        int age = dialog.getDateWheel().getCurrentItem() + 1;
        UserInfoAcitivity.getAgeText(listener.activity).setText(age + "");
        UserInfoAcitivity.getAgeText(listener.activity).setTextColor(Color.BLACK);
        UserInfoAcitivity.getCycleInfo(listener.activity).setAge(age);
        // The whole cycle info is saved after the age is set. updateItem then sends the new age as
        // text.
        CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getCycleInfo(listener.activity));
        UserInfoAcitivity.updateItem(
                listener.activity, R.id.rlAge, age + "");
        dialog.dismiss();
    }
}

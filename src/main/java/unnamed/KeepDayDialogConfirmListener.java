package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 经期持续天数确认监听
 *
 */
class KeepDayDialogConfirmListener implements View.OnClickListener {

    /**
     * 用户信息监听器
     */
    final UserInfoClickListener listener;

    /**
     * 日期弹窗
     */
    private final DatePickerPopup dialog;

    /**
     * 构造
     *
     * @param listener 用户信息监听器
     * @param dialog   日期弹窗
     */
    KeepDayDialogConfirmListener(UserInfoClickListener listener, DatePickerPopup dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel index is 0-based, so index 4 means 5 days.
        int keepDay = dialog.getDateWheel().getCurrentItem() + 1;
        UserInfoAcitivity.getKeepDayText(listener.activity).setText(keepDay + "");
        UserInfoAcitivity.getCycleInfo(listener.activity).setMenDays(keepDay);
        // If the stored cycle is now shorter than keep days + 20, it is raised to keep days + 21.
        // With 7 keep days, a 26-day cycle becomes 28. Ovulation and end date are recomputed only
        // in that case.
        if (UserInfoAcitivity.getCycleInfo(listener.activity).getPeriodday() <
                UserInfoAcitivity.getCycleInfo(listener.activity).getMenDays() + 20) {
            UserInfoAcitivity.getCycleInfo(listener.activity).setPeriodday(
                    UserInfoAcitivity.getCycleInfo(listener.activity).getMenDays() + 20 + 1);
            UserInfoAcitivity.getPeriodText(listener.activity).setText((UserInfoAcitivity.getCycleInfo(listener.activity).getMenDays() + 20 + 1) + "");
            UserInfoAcitivity.getCycleInfo(listener.activity).setOvuday(
                    CycleManager.ovulationDateOf(UserInfoAcitivity.getCycleInfo(listener.activity)).toString());
            CalendarDate endDate = CalendarDate.plusDays(UserInfoAcitivity.getCycleInfo(listener.activity).getMenDate(),
                    UserInfoAcitivity.getCycleInfo(listener.activity).getPeriodday() - 1);
            UserInfoAcitivity.getCycleInfo(listener.activity).setEndDate(endDate.toString());
            UserInfoAcitivity.getCycleInfo(listener.activity).setPercentdata("");
        }
        // The item update, local save and message 2 run whether or not the cycle changed.
        UserInfoAcitivity.updateItem(listener.activity, R.id.rl_keep_day, keepDay + "");

        CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getCycleInfo(listener.activity));
        UserInfoAcitivity.getHandler(listener.activity).sendEmptyMessageDelayed(2, 100);
        dialog.dismiss();
    }
}

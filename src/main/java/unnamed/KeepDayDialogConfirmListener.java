/*
 * Applies the chosen period length in days. If the current cycle length is less than that length
 * plus 20, the cycle is lengthened to length plus 21, and the ovulation day and end date are
 * recalculated. The cycle info is then saved, and a delayed message 2 makes the handler reload
 * courses or refresh detection.
 */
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
    private final WheelPickerDialog dialog;

    /**
     * 构造
     *
     * @param listener 用户信息监听器
     * @param dialog   日期弹窗
     */
    KeepDayDialogConfirmListener(UserInfoClickListener listener, WheelPickerDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The wheel runs from 1, so index 4 means 5 days.
        int keepDay = dialog.getDateWheel().getCurrentItem() + 1;
        UserInfoAcitivity.getTvKeepDay(listener.activity).setText(keepDay + "");
        UserInfoAcitivity.getPregData(listener.activity).setMenDays(keepDay);
        // Example: keepDay 7 gives a threshold of 27, so a cycle of 25 becomes 28, while a cycle
        // of 30 stays as it is.
        if (UserInfoAcitivity.getPregData(listener.activity).getPeriodday() <
                UserInfoAcitivity.getPregData(listener.activity).getMenDays() + 20) {
            UserInfoAcitivity.getPregData(listener.activity).setPeriodday(
                    UserInfoAcitivity.getPregData(listener.activity).getMenDays() + 20 + 1);
            UserInfoAcitivity.getTvPeriod(listener.activity).setText((UserInfoAcitivity.getPregData(listener.activity).getMenDays() + 20 + 1) + "");
            UserInfoAcitivity.getPregData(listener.activity).setOvuday(
                    CycleManager.ovulationDateOf(UserInfoAcitivity.getPregData(listener.activity)).toString());
            CalendarDate endDate = CalendarDate.addDays(UserInfoAcitivity.getPregData(listener.activity).getMenDate(),
                    UserInfoAcitivity.getPregData(listener.activity).getPeriodday() - 1);
            UserInfoAcitivity.getPregData(listener.activity).setEndDate(endDate.toString());
            // The cached percent data is cleared, which makes it follow the new cycle.
            UserInfoAcitivity.getPregData(listener.activity).setPercentdata("");
        }
        UserInfoAcitivity.submitUpdateFor(listener.activity, R.id.rl_keep_day, keepDay + "");

        CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getPregData(listener.activity));
        // Message 2 in UserInfoHandler either loads courses or posts message 1.
        UserInfoAcitivity.getHandler(listener.activity).sendEmptyMessageDelayed(2, 100);
        dialog.dismiss();
    }
}

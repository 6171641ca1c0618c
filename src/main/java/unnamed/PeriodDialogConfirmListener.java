/*
 * Applies the chosen cycle length. A value below the period length plus 20 is refused with a toast
 * and the dialog stays open. Otherwise the minimum, maximum and cycle length all get the same
 * value, and the ovulation day and end date are derived from it. The result is shown, submitted,
 * saved, uploaded and followed by handler message 2.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 经期天数确定监听
 */
class PeriodDialogConfirmListener implements View.OnClickListener{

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
     * @param listener 监听对象
     * @param dialog   日期弹窗
     */
    PeriodDialogConfirmListener(UserInfoClickListener listener, WheelPickerDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The raw wheel index is used with no +1, unlike the age and period-length pickers.
        int periodDay = dialog.getDateWheel().getCurrentItem();
        // Example: with a period of 5 days, 24 is refused and 25 is accepted.
        if (periodDay < UserInfoAcitivity.getPregData(listener.activity).getMenDays() + 20) {
            ToastUtils.showToastDuration(
                    listener.activity, "经期间隔太小,请重新选择！", Toast.LENGTH_SHORT);
        }

        else{
            UserInfoAcitivity.getPregData(listener.activity).setMenPeriodMin(periodDay);
            UserInfoAcitivity.getPregData(listener.activity).setMenPeriodMax(periodDay);
            UserInfoAcitivity.getPregData(listener.activity).setPeriodday(periodDay);
            UserInfoAcitivity.getPregData(listener.activity).setOvuday(
                    CycleManager.ovulationDateOf(UserInfoAcitivity.getPregData(listener.activity)).toString());
            // The end date is the last day of the cycle; with a cycle of 28 it falls 27 days after
            // the period start.
            CalendarDate endDate = CalendarDate.addDays(UserInfoAcitivity.getPregData(listener.activity).getMenDate(),
                    UserInfoAcitivity.getPregData(listener.activity).getPeriodday() - 1);
            UserInfoAcitivity.getPregData(listener.activity).setEndDate(endDate.toString());
            UserInfoAcitivity.getPregData(listener.activity).setPercentdata("");
            UserInfoAcitivity.getTvPeriod(listener.activity).setText(periodDay + "");
            UserInfoAcitivity.submitUpdateFor(
                    listener.activity, R.id.rl_period_info, periodDay + "");
            CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getPregData(listener.activity));
            // The change is saved locally first and then uploaded.
            RequestQueueHolder.uploadPeriodData(UserInfoAcitivity.getPregData(listener.activity), listener.activity.getApplication());
            UserInfoAcitivity.getHandler(listener.activity).sendEmptyMessageDelayed(2, 100);
            dialog.dismiss();
        }
    }
}

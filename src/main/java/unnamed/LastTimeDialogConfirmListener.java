package unnamed;

import android.view.View;
import android.widget.Toast;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 上次经期时间确认监听
 *
 */
class LastTimeDialogConfirmListener implements View.OnClickListener{

    /**
     * 上层点击监听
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
    LastTimeDialogConfirmListener(UserInfoClickListener listener, WheelPickerDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only month and day come from the wheels, converted from 0-based indexes. The year is the
        // current one, or the previous one for a month and day still ahead (December, picked in
        // January).
        int currentYear = DateUtil.currentYear();
        int lastMonth = dialog.getMonthWheel().getCurrentItem() + 1;
        int lastDate = dialog.getDateWheel().getCurrentItem() + 1;
        if (new CalendarDate(currentYear, lastMonth, lastDate).compareWith(CalendarDate.today()) > 0)
            currentYear--;

        CalendarDate lastTime = new CalendarDate(currentYear, lastMonth, lastDate);

        // 校验所选的上次经期时间
        if (!UserInfoAcitivity.isInPeriodFor(listener.activity, lastTime))
            ToastUtils.showToastDuration(listener.activity, "请选择最近一次经期时间！", Toast.LENGTH_SHORT);

        else {
            // The start date is set first because ovulation and end date derive from it. End date
            // is start + cycle length − 1.
            UserInfoAcitivity.getPregData(listener.activity).setMenDate(lastTime);
            UserInfoAcitivity.getPregData(listener.activity).setMenDatsStr(lastTime.toString());
            UserInfoAcitivity.getPregData(listener.activity).setOvuday(
                    CycleManager.ovulationDateOf(UserInfoAcitivity.getPregData(listener.activity)).toString());
            CalendarDate endDate = CalendarDate.addDays(
                    UserInfoAcitivity.getPregData(listener.activity).getMenDate(),
                    UserInfoAcitivity.getPregData(listener.activity).getPeriodday() - 1);
            UserInfoAcitivity.getPregData(listener.activity).setEndDate(endDate.toString());
            UserInfoAcitivity.getPregData(listener.activity).setPercentdata("");
            // The label uses dots and submitUpdateFor dashes. Month and day are not zero-padded,
            // e.g. "3.5".
            UserInfoAcitivity.getTvLastHappen(listener.activity).setText(
                    currentYear + "." + lastMonth + "." + lastDate);
            UserInfoAcitivity.submitUpdateFor(
                    listener.activity, R.id.rl_last_time,
                    currentYear + "-" + lastMonth + "-" + lastDate);
            // Saved locally, uploaded, then message 2 after 100 ms syncs.
            CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getPregData(listener.activity));
            RequestQueueHolder.uploadPeriodData(UserInfoAcitivity.getPregData(listener.activity), listener.activity.getApplication());
            UserInfoAcitivity.getHandler(listener.activity).sendEmptyMessageDelayed(2, 100);
            dialog.dismiss();
        }
    }
}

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
    private final DatePickerPopup dialog;

    /**
     * 构造
     *
     * @param listener 监听对象
     * @param dialog   日期弹窗
     */
    PeriodDialogConfirmListener(UserInfoClickListener listener, DatePickerPopup dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Index is used directly as the cycle length in days.
        int periodDay = dialog.getDateWheel().getCurrentItem();
        // The cycle must be at least keep days + 20. With 5 keep days, anything under 25 shows the
        // toast and leaves the dialog open.
        if (periodDay < UserInfoAcitivity.getCycleInfo(listener.activity).getMenDays() + 20) {
            ToastUtils.showToastDuration(
                    listener.activity, "经期间隔太小,请重新选择！", Toast.LENGTH_SHORT);
        }

        else{
            // Min, max and current cycle length all take the same value.
            UserInfoAcitivity.getCycleInfo(listener.activity).setMenPeriodMin(periodDay);
            UserInfoAcitivity.getCycleInfo(listener.activity).setMenPeriodMax(periodDay);
            UserInfoAcitivity.getCycleInfo(listener.activity).setPeriodday(periodDay);
            // Ovulation and end date derive from the new length, so it must be set first. End date
            // is start + length − 1: a 28-day cycle starting on day D ends on D+27.
            UserInfoAcitivity.getCycleInfo(listener.activity).setOvuday(
                    CycleManager.ovulationDateOf(UserInfoAcitivity.getCycleInfo(listener.activity)).toString());
            CalendarDate endDate = CalendarDate.plusDays(UserInfoAcitivity.getCycleInfo(listener.activity).getMenDate(),
                    UserInfoAcitivity.getCycleInfo(listener.activity).getPeriodday() - 1);
            UserInfoAcitivity.getCycleInfo(listener.activity).setEndDate(endDate.toString());
            UserInfoAcitivity.getCycleInfo(listener.activity).setPercentdata("");
            UserInfoAcitivity.getPeriodText(listener.activity).setText(periodDay + "");
            UserInfoAcitivity.updateItem(
                    listener.activity, R.id.rl_period_info, periodDay + "");
            // Saved locally, then uploaded. Message 2 after 100 ms triggers the sync.
            CycleManager.getInstance(listener.activity.getApplication()).updateData(UserInfoAcitivity.getCycleInfo(listener.activity));
            RequestQueueHolder.uploadPeriodData(UserInfoAcitivity.getCycleInfo(listener.activity), listener.activity.getApplication());
            UserInfoAcitivity.getHandler(listener.activity).sendEmptyMessageDelayed(2, 100);
            dialog.dismiss();
        }
    }
}

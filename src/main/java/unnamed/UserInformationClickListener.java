/*
 * Handles clicks on the user-information screen. Each picker button builds a WheelPickerDialog
 * with a numeric range adapter and a preselected position, and attaches a confirm listener that
 * writes the choice back to the activity's PregData. The "not sure" button opens a dialog for a
 * minimum and maximum cycle length. The start button validates what was entered, derives the
 * ovulation and end dates, and then starts the user-info request when the network is up.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

public class UserInformationClickListener implements View.OnClickListener {

    final UserInformationActivity activity;
    
    public UserInformationClickListener(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WheelPickerDialog datePicker = null;
        WheelTimeAdapter dateAdapter = null;
        WheelTimeAdapter monthAdapter = null;
        // Every dialog is sized from the screen width.
        int width = AppUtils.getScreenWidth(activity);
        switch (v.getId()) {
        case R.id.tv_age_content:
            // The third argument is true only in the date case, the one case that also fills and
            // reads the month wheel.
            datePicker = new WheelPickerDialog(activity, width, false);
            dateAdapter = new WheelTimeAdapter(1, 99);
            datePicker.getDateWheel().setAdapter(dateAdapter);
            // Positions are zero-based on a 1–99 adapter, so position 20 preselects age 21.
            datePicker.getDateWheel().setCurrentItem(20);
            datePicker.setOkListener(new AgePickerClickListener(this, datePicker));
            datePicker.show();
            break;
        case R.id.iv_date_picker:
            datePicker = new WheelPickerDialog(activity, width, true);
            // Subtracting one turns today's month and day into wheel positions, so the picker
            // opens on today.
            int show_today_month = DateUtil.currentMonth() - 1;
            int show_today_day = DateUtil.currentDay() - 1;
            // The day wheel always offers 1–31 whatever month is chosen.
            dateAdapter = new WheelTimeAdapter(1, 31);
            monthAdapter = new WheelTimeAdapter(1, 12);
            datePicker.getDateWheel().setAdapter(dateAdapter);
            datePicker.getMonthWheel().setAdapter(monthAdapter);
            datePicker.getMonthWheel().setCurrentItem(show_today_month);
            datePicker.getDateWheel().setCurrentItem(show_today_day);
            datePicker.setOkListener(new MenDateConfirmListener(this, datePicker));
            datePicker.show();
            break;

        case R.id.iv_men_day:
            datePicker = new WheelPickerDialog(activity, width, false);
            dateAdapter = new WheelTimeAdapter(1, 10);
            datePicker.getDateWheel().setAdapter(dateAdapter);
            // Position 4 on the 1–10 adapter preselects 5 days.
            datePicker.getDateWheel().setCurrentItem(4);
            datePicker.setOkListener(new MenDaysConfirmListener(this, datePicker));
            datePicker.show();
            break;
        case R.id.ibtn_date_picker:
            datePicker = new WheelPickerDialog(activity, width, false);
            dateAdapter = new WheelTimeAdapter(1, 31);
            datePicker.getDateWheel().setAdapter(dateAdapter);
            // Position 28 on the 1–31 adapter preselects a 29-day cycle.
            datePicker.getDateWheel().setCurrentItem(28);
            datePicker.setOkListener(new PeriodPickerClickListener(this, datePicker));
            datePicker.show();
            break;
        case R.id.btn_not_sure:
            View inflate = UserInformationActivity.getInflater(activity).inflate(R.layout.layout_mycustom_dialog, null);
            final EditText et_max_day = (EditText) inflate.findViewById(R.id.et_max_day);
            final EditText et_min_day = (EditText) inflate.findViewById(R.id.et_min_day);
            SizedDialog myDialog = new SizedDialog(activity, inflate, R.style.my_custom_dialog);
            myDialog.show();
            // The OK listener is attached after show; it reads both EditTexts when OK is pressed.
            myDialog.setOkListener(new PeriodRangeConfirmListener(this, et_max_day, et_min_day, myDialog));
            break;

        case R.id.btn_start_main:
            // The validator returns "ok" on success and otherwise the message to show.
            String alert = UserInformationActivity.callValidateInput(activity);
            if ("ok".equals(alert)) {
                if (!UserInformationActivity.callIsMenDateValid(activity)) {
                    ToastUtils.showToastDuration(activity, "经期时间太久，请选择最近经期！", Toast.LENGTH_SHORT);
                } else if (UserInformationActivity.getPregData(activity).getPeriodday() < UserInformationActivity.getPregData(activity).getMenDays() + 20) {
                	ToastUtils.showToastDuration(activity, "经期间隔太小,请重新选择！", Toast.LENGTH_SHORT);
                } else {
                	// The ovulation date is derived from PregData before the end date is set.
                	UserInformationActivity.getPregData(activity).setOvuday(CycleManager.ovulationDateOf(UserInformationActivity.getPregData(activity)).toString());
                    // The end date is the cycle's last day, start + periodday − 1: a 28-day cycle
                    // starting on day 1 ends on day 28.
                    CalendarDate endDate = CalendarDate.addDays(UserInformationActivity.getPregData(activity).getMenDate(),UserInformationActivity.getPregData(activity).getPeriodday()-1);
                    UserInformationActivity.getPregData(activity).setEndDate(endDate.toString());
                    UserInformationActivity.getPregData(activity).setTimeStamp(System.currentTimeMillis());
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        UserInformationActivity.setLoadingDialog(activity,new LoadingDialog(activity));
                        UserInformationActivity.getLoadingDialog(activity).setMessage("正在加载数据...");
                        UserInformationActivity.getLoadingDialog(activity).showDialog();
                        // Disabling the start button keeps a second tap from starting another
                        // request while the first one loads.
                        UserInformationActivity.getStartMainView(activity).setEnabled(false);
                        UserInformationActivity.callFetchUserInfo(activity);
                    } else {
                        ToastUtils.showToastDuration(activity, "网络有异常，请检查网络", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                ToastUtils.showToastDuration(activity, alert, Toast.LENGTH_SHORT);
            }
            break;
        default:
            break;
        }
    }

}

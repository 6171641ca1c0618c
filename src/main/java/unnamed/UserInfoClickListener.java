/*
 * Single click handler for the user-info screen. It starts other screens, or opens a wheel-picker
 * dialog or a checklist bottom menu for each editable row. Pickers are preset from the activity's
 * cycle data, and their confirm listeners receive this object to reach the activity. The checklist
 * menus replace the activity's shared container, bottomDialog, listView and adapter fields on
 * every click. Their OK and Cancel listeners later read those fields, so the fields must be set
 * before the menu is shown.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeNameActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangePassActivity;

/**
 * 单击监听
 */
public class UserInfoClickListener implements View.OnClickListener {


    /**
     * 持有的用户信息引用
     */
    final UserInfoAcitivity activity;

    public UserInfoClickListener(UserInfoAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The screen width is read once per click and passed to each date picker.
        int screenWidth = AppUtils.getScreenWidth(activity);

        switch (v.getId()) {
            case R.id.btnBack:
                activity.finish();
                break;

            case R.id.rlChangeName:
                activity.startActivity(
                        new Intent(activity, UserInfoChangeNameActivity.class));
                break;


            case R.id.rlBindPhone:
                activity.startActivity(
                        new Intent(activity, UserInfoBindPhoneActivity.class));
                break;

            case R.id.rlChangePass:
                activity.startActivity(
                        new Intent(activity, UserInfoChangePassActivity.class));
                break;

            case R.id.rlAge:
                final WheelPickerDialog ageDialog = new WheelPickerDialog(activity, screenWidth, false);

                // The wheel covers ages 1 to 99, so the index is age minus one (age 30 is index
                // 29). AgeDialogConfirmListener adds the one back.
                ageDialog.getDateWheel().setAdapter(new WheelTimeAdapter(1, 99));
                ageDialog.getDateWheel().setCurrentItem(UserInfoAcitivity.getPregData(activity).getAge() - 1);
                ageDialog.setOkListener(new AgeDialogConfirmListener(this, ageDialog));
                ageDialog.show();
                break;


            case R.id.rl_period_info:
                final WheelPickerDialog periodDialog = new WheelPickerDialog(activity, screenWidth, false);

                // The current cycle length goes in directly as the index, and
                // PeriodDialogConfirmListener reads the index back unchanged.
                periodDialog.getDateWheel().setAdapter(new WheelTimeAdapter(0, 31));
                periodDialog.getDateWheel().setCurrentItem(UserInfoAcitivity.getPregData(activity).getPeriodday());
                periodDialog.setOkListener(new PeriodDialogConfirmListener(this, periodDialog));
                periodDialog.show();
                break;

            case R.id.rl_keep_day:
                final WheelPickerDialog keepDialog = new WheelPickerDialog(activity, screenWidth, false);
                // Period length runs from 1 to 10, so the index is days minus one.
                keepDialog.getDateWheel().setAdapter(new WheelTimeAdapter(1, 10));
                keepDialog.getDateWheel().setCurrentItem(UserInfoAcitivity.getPregData(activity).getMenDays() - 1);
                keepDialog.setOkListener(new KeepDayDialogConfirmListener(this, keepDialog));
                keepDialog.show();
                break;

            case R.id.rl_last_time:
                // The true flag gives this picker its month wheel as well as its day wheel.
                final WheelPickerDialog dialog = new WheelPickerDialog(activity, screenWidth, true);
                String lastTimeStr = UserInfoAcitivity.getPregData(activity).getMenDatsStr();
                // Characters 4–5 and 6–7 of the stored start string are read as month and day and
                // turned into 0-based indexes. For example "03" and "05" become indexes 2 and 4. A
                // shorter string throws here.
                int month = Integer.parseInt(lastTimeStr.substring(4, 6)) - 1;
                int date = Integer.parseInt(lastTimeStr.substring(6, 8)) - 1;
                dialog.getDateWheel().setAdapter(new WheelTimeAdapter(1, 31));
                dialog.getMonthWheel().setAdapter(new WheelTimeAdapter(1, 12));
                dialog.getMonthWheel().setCurrentItem(month);
                dialog.getDateWheel().setCurrentItem(date);
                dialog.setOkListener(new LastTimeDialogConfirmListener(this, dialog));
                dialog.show();
                break;

            case R.id.rl_job_type:
                // A fresh menu layout is inflated on every click, so no earlier selection view is
                // reused.
                activity.container = (LinearLayout) UserInfoAcitivity.getInflater(activity).inflate(R.layout.alert_dialog_menu_layout, null);

                // The check items are loaded from the string array before the adapter is built,
                // because the adapter and OK listener both read them.
                UserInfoAcitivity.loadCheckItemsFor(activity, R.array.job_types);
                activity.bottomDialog = new BottomDialog(activity, activity.container, null);
                activity.listView = (ListView) activity.container.findViewById(R.id.lv);
                activity.adapter = new CheckItemAdapter(activity, UserInfoAcitivity.getCheckItems(activity));
                activity.listView.setAdapter(activity.adapter);

                //liaison d'événements
                Button btn_ok = (Button) activity.container.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new JobTypeOkListener(this));
                Button btn_cancel = (Button) activity.container.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new JobTypeCancelListener(this));
                activity.bottomDialog.show();
                break;

            case R.id.rl_job_press:
                activity.container = (LinearLayout) UserInfoAcitivity.getInflater(activity).inflate(R.layout.alert_dialog_menu_layout, null);

                // Same flow as the job-type menu, using the job-stress list and its own OK and
                // Cancel listeners.
                UserInfoAcitivity.loadCheckItemsFor(activity, R.array.job_press);
                activity.bottomDialog = new BottomDialog(activity, activity.container, null);
                activity.listView = (ListView) activity.container.findViewById(R.id.lv);
                activity.adapter = new CheckItemAdapter(activity, UserInfoAcitivity.getCheckItems(activity));
                activity.listView.setAdapter(activity.adapter);



                //liaison d'événements
                Button press_btn_ok = (Button) activity.container.findViewById(R.id.btn_ok);
                press_btn_ok.setOnClickListener(new JobPressOkListener(this));
                Button press_btn_cancel = (Button) activity.container.findViewById(R.id.btn_cancel);
                press_btn_cancel.setOnClickListener(new JobPressCancelListener(this));

                activity.bottomDialog.show();
                break;

            case R.id.rl_hobby:
                activity.container = (LinearLayout) UserInfoAcitivity.getInflater(activity).inflate(R.layout.alert_dialog_menu_layout, null);

                // Same flow again, with the interest list.
                UserInfoAcitivity.loadCheckItemsFor(activity, R.array.person_interest);
                activity.bottomDialog = new BottomDialog(activity, activity.container, null);
                activity.listView = (ListView) activity.container.findViewById(R.id.lv);
                activity.adapter = new CheckItemAdapter(activity, UserInfoAcitivity.getCheckItems(activity));
                activity.listView.setAdapter(activity.adapter);



                //liaison d'événements
                Button hobby_ok = (Button) activity.container.findViewById(R.id.btn_ok);
                hobby_ok.setOnClickListener(new HobbyOkListener(this));
                Button hobby_cancel = (Button) activity.container.findViewById(R.id.btn_cancel);
                // Cancel only dismisses activity.bottomDialog, which at this point holds the
                // interest menu.
                hobby_cancel.setOnClickListener(new AgeDialogCancelListener(this));

                activity.bottomDialog.show();
                break;

            case R.id.btn_change_account:
                activity.startActivity(
                        new Intent(activity, UserInfoChangeAccountActivity.class));
                break;
            default:
                break;
        }
    }

}

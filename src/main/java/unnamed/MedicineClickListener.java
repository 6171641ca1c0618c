/*
 * Confirms the medicine dialog. With the none box checked it stores a fixed no-medicine text;
 * otherwise it requires a name and adds it to the record's text. In both cases it passes the
 * record to CalendarFragment.syncRecord and dismisses the dialog, while an empty name only shows a
 * toast and leaves the dialog open.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.garrevik.pregnant_doctor.bean.Record;

class MedicineClickListener implements View.OnClickListener
{
    final CalendarFragment owner;

    MedicineClickListener(CalendarFragment owner, CheckBox noneBox, EditText medicineInput, Record record, SizedDialog focusDialog)
    {
        this.owner = owner;
        this.noneBox = noneBox;
        this.medicineInput = medicineInput;
        this.record = record;
        this.dialog = focusDialog;
    }

    private final CheckBox noneBox;
    private final EditText medicineInput;
    private final Record record;
    private final SizedDialog dialog;

    @Override
    public void onClick(View view)
    {

        boolean none = noneBox.isChecked();
        // Concatenating with "" turns the Editable into a String.
        String text = "" + medicineInput.getText();
        if (none == false && ("".equals(text) || text.length() == 0))
        {
            ToastUtils.showToastDuration(this.owner.getActivity(), "请输入药物名称！",
                    Toast.LENGTH_SHORT);
        } else
        {
            if (none)
            {
                record.recordaddTxt = "未服用药物";
                owner.syncRecord(record);
                dialog.dismiss();
            } else
            {
                String orignText = record.recordaddTxt;
                // Empty existing text is replaced; otherwise the name is appended after a comma,
                // so "A" plus "B" gives "A,B".
                if ("".equals(orignText) && orignText.length() == 0)
                {
                    record.recordaddTxt = text;
                } else
                {
                    record.recordaddTxt = orignText + "," + text;
                }
                owner.syncRecord(record);
                dialog.dismiss();

            }

        }
    }
}

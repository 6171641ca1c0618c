/*
 * Makes two checkboxes in the medicine dialog act like a radio pair. When one becomes checked, it
 * unchecks and re-enables the other and disables itself, so it cannot be unchecked by tapping it
 * again. The medicine field is enabled unless the checked box is check_box_no.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garrevik.pregnant_doc.R;

class MedicineCheckListener implements CheckBox.OnCheckedChangeListener
{
    final CalendarFragment owner;
    private CheckBox ownBox;
    private CheckBox otherBox;
    private EditText medicineInput;

    public MedicineCheckListener(CalendarFragment owner, CheckBox ownBox, CheckBox otherBox,
            EditText medicineInput)
    {

        this.owner = owner;
        this.ownBox = ownBox;
        this.otherBox = otherBox;
        this.medicineInput = medicineInput;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Uncheck events do nothing, including the one that setChecked(false) fires on the other
        // box.
        if (isChecked)
        {
            if (otherBox.isChecked())
            {
                otherBox.setChecked(false);
            }
            ownBox.setEnabled(false);
            otherBox.setEnabled(true);
            if (buttonView.getId() == R.id.check_box_no)
            {
                medicineInput.setEnabled(false);
            } else
            {
                medicineInput.setEnabled(true);
            }

        }
    }

}

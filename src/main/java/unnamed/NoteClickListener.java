/*
 * Confirms the note dialog. An empty note shows a toast and keeps the dialog open. Otherwise the
 * note is added to the record's text, the record is synced through CalendarFragment.syncRecord and
 * the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrevik.pregnant_doctor.bean.Record;

class NoteClickListener implements View.OnClickListener
{
    final CalendarFragment owner;

    NoteClickListener(CalendarFragment owner, EditText noteInput, Record record, SizedDialog focusDialog)
    {
        this.owner = owner;
        this.noteInput = noteInput;
        this.record = record;
        this.dialog = focusDialog;
    }

    private final EditText noteInput;
    private final Record record;
    private final SizedDialog dialog;

    @Override
    public void onClick(View view)
    {

        String text = noteInput.getText().toString();
        if ("".equals(text) || text.length() == 0)
        {
            ToastUtils.showToastDuration(this.owner.getActivity(), "请输入备注！",
                    Toast.LENGTH_SHORT);
        } else
        {
            String orignText = record.recordaddTxt;
            // Empty existing text is replaced; otherwise the note follows a comma, so "a" then "b"
            // gives "a,b".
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

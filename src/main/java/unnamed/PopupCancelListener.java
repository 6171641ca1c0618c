/*
 * Click handler for the picker's cancel button; dismisses the picker's bottom dialog.
 */
package unnamed;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	final WheelPickerDialog picker;
	
	PopupCancelListener(WheelPickerDialog picker){
		this.picker=picker;
	}
	
	@Override
	public void onClick(View v) {
		picker.popup.dismiss();
	}

}

/*
 * Builds a bottom dialog holding a date wheel and, when asked, a month wheel labelled 月; callers
 * fill the wheels through the getters, attach an OK handler, then show it. The cancel button
 * dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.WheelView;

public class WheelPickerDialog {

	private boolean showMonth = false;

	private WheelView monthWheel;
	private WheelView dateWheel;
	private Button okButton;
	BottomDialog popup;
	private int width;
	private Context context;

	public WheelPickerDialog(Context context, int width, boolean showMonth) {
		this.width = width;
		this.context = context;
		this.showMonth = showMonth;
		// Runs last because it reads width, context and showMonth.
		initView();
	}

	public void setOkListener(View.OnClickListener okListener) {
		// okButton is set in initView, which the constructor has already run.
		okButton.setOnClickListener(okListener);
	}

	public void show() {
		popup.show();
	}

	public void dismiss() {
		popup.dismiss();
	}

	private void initView() {

		LinearLayout popupView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.layout_popup_menu_time_picker, null);
		popup = new BottomDialog(context, popupView, null);

		dateWheel = (WheelView) popupView.findViewById(R.id.wv_date);
		styleWheel(dateWheel);

		// Without showMonth, monthWheel stays null and getMonthWheel returns null.
		if (showMonth) {
			monthWheel = (WheelView) popupView.findViewById(R.id.wv_month);
			styleWheel(monthWheel);
			monthWheel.setUnit("月");
			monthWheel.setVisibility(View.VISIBLE);
		}

		okButton = (Button) popupView.findViewById(R.id.btn_ok);
		Button cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new PopupCancelListener(this));

	}

	private void styleWheel(WheelView wheel) {
		// Integer division comes before multiplying: width 1080 gives 10 * 4 = 40, and any width
		// under 100 gives 0.
		wheel.textSize = width / 100 * 4;
		wheel.setCyclic(true);
		wheel.setVerticalFadingEdgeEnabled(true);
		wheel.setVisibleItems(5);
	}

	public WheelView getMonthWheel() {
		return monthWheel;
	}

	public WheelView getDateWheel() {
		return dateWheel;
	}

}

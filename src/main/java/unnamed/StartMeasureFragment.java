/*
 * First step of the measurement flow. It renders two instruction lines from HTML so that one word
 * in each sits in a colored span, and wires the next button to a listener that moves on to
 * StartCountFragment.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

/**
 * 指导说明-排卵试纸的使用
 */
public class StartMeasureFragment extends AnalyticsFragment {

	private View.OnClickListener clickListener = new StartMeasureClickListener(this);
	
	// 设置各个控件-指导文案以及进入下一步的click
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.activity_start_measure, null);
		 //控件的实例化
		TextView controlOne = (TextView) contentView.findViewById(R.id.tv_line_1);
		TextView controlFour = (TextView) contentView.findViewById(R.id.tv_line_4);
		// Html.fromHtml turns the font tag into a colored span, so the tag itself is never shown.
		controlOne.setText(Html.fromHtml("欢迎使用<font color='#ff6d9a'>“金秀儿”</font>排卵试纸"));
		controlFour.setText(Html.fromHtml("液体浓度不要超过<font color='#ff6d9a'>MAX</font>线"));
		
		Button nextStep = (Button) contentView.findViewById(R.id.btn_next);
		nextStep.setOnClickListener(clickListener);
		
		return contentView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

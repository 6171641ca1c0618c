/*
 * Fragment for the step that starts a measurement. It inflates its layout and gives the start
 * button and the tv_3 text one shared click listener, which tells them apart by view id.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

/**
 * 测量开始
 */
public class StartCountFragment extends Fragment {

	/**
	 * Built at construction with this fragment as owner, so a single listener instance serves both
	 * clickable views.
	 */
	private View.OnClickListener clickListener = new StartCountClickListener(this);

	// 建立UI控件
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_start_count, null);
		Button startControl = (Button) contentView.findViewById(R.id.start_count); // 开始计时
		startControl.setOnClickListener(clickListener);
		TextView controlThree = (TextView) contentView.findViewById(R.id.tv_3);

		controlThree.setOnClickListener(clickListener);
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

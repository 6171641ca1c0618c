/*
 * Fragment for the guide's tips page, built from three tappable rows that each expand or collapse
 * their own detail view; the fragment is itself the click listener and tells the rows apart by id.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

public class UseGuideWarmFragment extends AnalyticsFragment implements View.OnClickListener {

	private View rootView;
	private LinearLayout warmLayoutOne;
	private LinearLayout warmLayoutTwo;
	private LinearLayout warmLayoutThree;
	private TextView warmTextOne;
	private TextView warmTextTwo;
	private LinearLayout warmDetailThree;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_useguide_warm, null);
		initViews();
		return rootView;
	}

	/**
	 * Must run after rootView is inflated, since every lookup goes through it; it registers the
	 * row clicks and keeps the detail views for toggling.
	 */
	private void initViews() {
		warmLayoutOne = (LinearLayout) rootView.findViewById(R.id.llWarm01);
		warmLayoutOne.setOnClickListener(this);
		warmLayoutTwo = (LinearLayout) rootView.findViewById(R.id.llWarm02);
		warmLayoutTwo.setOnClickListener(this);
		warmLayoutThree = (LinearLayout) rootView.findViewById(R.id.llWarm03);
		warmLayoutThree.setOnClickListener(this);
		
		warmTextOne = (TextView) rootView.findViewById(R.id.tvWarm01);
		warmTextTwo = (TextView) rootView.findViewById(R.id.tvWarm02);
		warmDetailThree = (LinearLayout) rootView.findViewById(R.id.tvWarm03);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llWarm01:
			// isShown is true only when the view and all its ancestors are visible, so a shown
			// detail goes GONE and a hidden one becomes VISIBLE; e.g. two taps on llWarm01,
			// starting from shown, leave tvWarm01 shown again.
			if (warmTextOne.isShown()) {
				warmTextOne.setVisibility(View.GONE);
			} else {
				warmTextOne.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.llWarm02:
			if (warmTextTwo.isShown()) {
				warmTextTwo.setVisibility(View.GONE);
			} else {
				warmTextTwo.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.llWarm03:
			if (warmDetailThree.isShown()) {
				warmDetailThree.setVisibility(View.GONE);
			} else {
				warmDetailThree.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

}

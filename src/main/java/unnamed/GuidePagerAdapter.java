/*
 * Pages through a fixed list of views in a VerticalViewPager, adding and removing the same view
 * objects rather than creating new ones. instantiateItem returns the view itself, so
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	private List<View> views;
	Activity activity;

	public GuidePagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return (views != null ? views.size() : 0);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((VerticalViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((VerticalViewPager) container).addView(views.get(position), 0);
		// Only the last page gets the start button listener. findViewById searches the container,
		// which now holds that page, and a new listener is set each time the page is instantiated.
		if (position == views.size() - 1) {
			ImageView btnStart = (ImageView) container
					.findViewById(R.id.iv_start_weibo);
			btnStart.setOnClickListener(new GuideStartClickListener(this));
		}
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}

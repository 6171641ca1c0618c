/*
 * Keeps the guide's tab highlight in step with the ViewPager: page 0 selects tvUseMethod and page
 * 1 selects tvUseWarm, while other positions and scroll events change nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.UserUseGuideActivity;

public class UseGuidePageListener implements ViewPager.OnPageChangeListener {
	final UserUseGuideActivity activity;
	
	public UseGuidePageListener(UserUseGuideActivity owner) {
		activity = owner;
	}
	
	public void onPageScrollStateChanged(int state) {}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		if(position==0){
			activity.updateTabSelection(R.id.tvUseMethod);
		}else if(position==1){
			activity.updateTabSelection(R.id.tvUseWarm);
		}
		
	}

}

/*
 * Routes the main screen's header and tab clicks by view id. The menu icon toggles the sliding
 * menu, the three tab labels move the pager to pages 0, 1 and 2, and the photo icon launches the
 * camera; other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

public class MainMenuClickListener implements View.OnClickListener {
    final MainActivity owner;

    public MainMenuClickListener(MainActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_menu:
                if (MainActivity.getSlidingMenu(owner).isMenuShowing())
                    MainActivity.getSlidingMenu(owner).showContent();
                else
                    MainActivity.getSlidingMenu(owner).showMenu();
                break;
            case R.id.tv_ovulate_forecast:
                // Each tab case does nothing when currentPage already matches, so a repeat tap
                // skips the move and highlight; otherwise currentPage is set after the move, e.g.
                // tapping the calendar tab from page 0 selects page 1 and stores 1.
                if (owner.currentPage == 0)
                    break;
                owner.viewPager.setCurrentItem(0);
                MainActivity.highlightTab(owner, id);
                owner.currentPage = 0;
                break;
            case R.id.tv_calendar:
                if (owner.currentPage == 1)
                    break;
                owner.viewPager.setCurrentItem(1);
                MainActivity.highlightTab(owner, id);
                owner.currentPage = 1;
                break;
            case R.id.tv_pregnant_info:
                if (owner.currentPage == 2)
                    break;
                owner.viewPager.setCurrentItem(2);
                MainActivity.highlightTab(owner, id);
                owner.currentPage = 2;
                break;
            case R.id.iv_photo:
                MainActivity.launchCamera(owner);
                break;
        }
    }
}

/*
 * Reacts to the "sw_acount" broadcast by reloading the main activity's data, marking the calendar
 * page as ready and telling the pager adapter to rebuild its pages.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

public class AccountSwitchReceiver extends BroadcastReceiver {
    final MainActivity owner;
    public AccountSwitchReceiver(MainActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("sw_acount")) {
            MainActivity.reloadData(owner);
            ((CalendarFragment) owner.pagerAdapter.getItem(1)).pagerReady = true;
            owner.pagerAdapter.notifyDataSetChanged();
        }
    }
}

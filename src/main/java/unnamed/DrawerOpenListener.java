/*
 * Switches to the expanded layout when the drawer opens. It hides the countdown header, separator,
 * text and handle, shows the time row, and paints the handle and the host activity's countdown
 * area black.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.SlidingDrawer;

import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
    final CountDownFragment owner;

    DrawerOpenListener(CountDownFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened()
    {
        owner.countDownLayout.setVisibility(View.GONE);
        owner.separateLine.setVisibility(View.GONE);
        owner.textView.setVisibility(View.GONE);
        owner.handlerButton.setVisibility(View.GONE);
        owner.countDownTimeLayout.setVisibility(View.VISIBLE);
        owner.handlerLayout.setBackgroundColor(Color.BLACK);
        ((StartMeasureActivity) owner.getActivity()).getCountDownLayout().setBackgroundColor(Color.BLACK);
        // Each opening requests the list again, which rebuilds pageIds and the pager.
        owner.loadList();
    }
}

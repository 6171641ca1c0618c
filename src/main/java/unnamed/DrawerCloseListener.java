/*
 * Restores the collapsed layout when the sliding drawer closes. It shows the countdown header,
 * separator, text and handle, hides the time row, and sets the handle and the host activity's
 * countdown area to white, reversing what DrawerOpenListener applies.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.SlidingDrawer;

import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
    final CountDownFragment owner;

    DrawerCloseListener(CountDownFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawerClosed()
    {
        owner.countDownLayout.setVisibility(View.VISIBLE);
        owner.separateLine.setVisibility(View.VISIBLE);
        owner.textView.setVisibility(View.VISIBLE);
        owner.handlerButton.setVisibility(View.VISIBLE);
        owner.countDownTimeLayout.setVisibility(View.GONE);
        owner.handlerLayout.setBackgroundColor(Color.WHITE);
        ((StartMeasureActivity) owner.getActivity()).getCountDownLayout().setBackgroundColor(Color.WHITE);
    }
}

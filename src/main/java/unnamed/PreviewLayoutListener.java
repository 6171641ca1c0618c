package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zalnenex.EricSDK.ZalnenexActivity;

/**
 * Computes guide and crop geometry before the first draw, then removes itself: the layout
 * params it sets request another layout, so it would otherwise run on every frame. Returning
 * true lets drawing proceed.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	private ZalnenexActivity activity;
	private final float scale ;

	public PreviewLayoutListener(ZalnenexActivity act, float s) {
		activity = act;
		scale = s;
	}

	@Override
	public final boolean onPreDraw() {	

		int height = ZalnenexActivity.getFrameImage(activity).getHeight();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ZalnenexActivity.getBackButton(activity).getLayoutParams();
		lp.height = height-30;
		lp.width = height-30;
		lp.leftMargin = 20;
		lp.topMargin = 10;
		ZalnenexActivity.getBackButton(activity).setLayoutParams(lp);
		RelativeLayout.LayoutParams hintLp = (RelativeLayout.LayoutParams) ZalnenexActivity.getHintText(activity).getLayoutParams();
		hintLp.topMargin = 15;
		ZalnenexActivity.getHintText(activity).setLayoutParams(hintLp);

		// Crop top is a third of the way from frame bottom to action top: 400 and 700 give 500.
		CameraConfig.boxTop = ZalnenexActivity.getFrameImage(activity).getBottom()+(ZalnenexActivity.getActionImage(activity).getTop()-ZalnenexActivity.getFrameImage(activity).getBottom())/3;
		CameraConfig.boxBottom = (int) (CameraConfig.boxTop +25*scale);
		CameraConfig.bandTop =  ZalnenexActivity.getFrameImage(activity).getBottom()+(CameraConfig.boxTop-ZalnenexActivity.getFrameImage(activity).getBottom())/2;
		CameraConfig.bandHeight = (int) ((CameraConfig.boxBottom-CameraConfig.boxTop)*1.5);
		// Guide is 1.5x the crop height, centered between frame bottom and boxTop: crop 500-550
		// gives 450-37 = 413.
		CameraConfig.bandTop -= CameraConfig.bandHeight / 2;
		ZalnenexActivity.getFrameImage(activity).getViewTreeObserver().removeOnPreDrawListener(this);

		return true;
	}
}

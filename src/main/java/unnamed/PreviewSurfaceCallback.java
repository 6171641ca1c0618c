/*
 * Ties the camera to the lifetime of the preview surface: the preview starts when the surface is
 * created, and the camera is released when the surface is destroyed. Exceptions from starting the
 * preview are caught and not handled.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.zalnenex.EricSDK.ZalnenexActivity;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	private ZalnenexActivity activity;

	public PreviewSurfaceCallback(ZalnenexActivity act) {
		activity = act;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			ZalnenexActivity.getController(activity).startPreview(ZalnenexActivity.getSurfaceHolder(activity));
		} catch (Exception e) {
			
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {

		ZalnenexActivity.getController(activity).releaseCamera();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w,
			int h) {
	}
}

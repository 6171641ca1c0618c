/*
 * Stops the given frame animation when the dialog it listens to is dismissed, ending the run begun
 * by the start listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

class AnimationStopListener implements DialogInterface.OnDismissListener {

	private final AnimationDrawable animation;

	AnimationStopListener(AnimationDrawable animation) {
		this.animation = animation;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		animation.stop();
	}

}

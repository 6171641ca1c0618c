/*
 * Starts the given frame animation when the dialog it listens to is shown; the paired stop
 * listener halts it on dismiss.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

class AnimationStartListener implements DialogInterface.OnShowListener {

	private final AnimationDrawable animation;

	AnimationStartListener(AnimationDrawable animation) {
		this.animation = animation;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		animation.start();
	}

}

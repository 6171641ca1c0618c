/*
 * Builds a full-screen, cancelable loading dialog whose frame animation starts on show and stops
 * on dismiss; cancelling it also cancels Volley requests tagged with the same context, which needs
 * the shared request queue to exist already.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.pregnant_doc.R;

public class FullscreenLoadingDialog {
	static Dialog dialog = null;

	public static Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.fullscreen_loading_indicator,
				null);

		ImageView ivLoading = (ImageView) view.findViewById(R.id.ivLoading);

		// Setting the animation resource as background is what makes getBackground return an
		// AnimationDrawable, which the cast below relies on.
		ivLoading.setBackgroundResource(R.anim.loading);

		AnimationDrawable animation = (AnimationDrawable) ivLoading
				.getBackground();

		Dialog loadingDialog = new Dialog(context, R.style.loadingDialog);

		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(view,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

		loadingDialog.setOnShowListener(new AnimationStartListener(animation));
		loadingDialog.setOnDismissListener(new AnimationStopListener(animation));
		loadingDialog
				.setOnCancelListener(new CancelRequestListener(context));

		return loadingDialog;
	}
}

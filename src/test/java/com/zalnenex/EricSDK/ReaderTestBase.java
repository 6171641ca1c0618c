package com.zalnenex.EricSDK;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

import unnamed.CameraConfig;
import unnamed.MeasureResult;

/** The reader on a 720x1280 screen (the size its geometry is drawn for), opened as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ReaderTestBase.MadeCamera.class)
abstract class ReaderTestBase {

	/**
	 * The camera: focuses at once and hands over, as its JPEG, the photo the test made. As a device does, it shoots
	 * only while previewing, stops the preview for the shot and delivers the photo later, on the main looper.
	 */
	@Implements(Camera.class)
	public static class MadeCamera extends ShadowCamera {
		static byte[] photo;
		/** Whether the camera has a flash. */
		static boolean flash = true;
		@RealObject
		Camera camera;

		/** A copy of the camera's settings, as a device hands out. */
		@Implementation
		protected Camera.Parameters getParameters() {
			Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class, ClassParameter.from(Camera.class, camera));
			copy.unflatten(super.getParameters().flatten());
			if (!flash) {
				copy.remove("flash-mode");
				copy.remove("flash-mode-values");
			}
			return copy;
		}

		/** As a device does, a set naming a flash mode that the camera lacks is refused whole. */
		@Implementation
		protected void setParameters(Camera.Parameters set) {
			if (set.getFlashMode() != null && (set.getSupportedFlashModes() == null || !set.getSupportedFlashModes().contains(set.getFlashMode()))) {
				throw new RuntimeException("setParameters failed");
			}
			super.setParameters(set);
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			callback.onAutoFocus(true, camera);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			stopPreview();
			shutter.onShutter();
			byte[] taken = photo;
			new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(taken, camera));
		}
	}

	ZalnenexActivity reader;

	/** The ids MainActivity fills in, its intent (extra "zalnenex" 1), and the preview surface coming up. */
	@Before
	public void openReader() throws Exception {
		ShadowDialog.reset();
		Method ids = MainActivity.class.getDeclaredMethod("configureZalnenexUi");
		ids.setAccessible(true);
		ids.invoke(Robolectric.buildActivity(MainActivity.class).get());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalnenexActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("zalnenex", 1);
		intent.putExtras(bundle);
		reader = Robolectric.buildActivity(ZalnenexActivity.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) reader.findViewById(R.id.zalnenex_sView))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/**
	 * The screen as the camera sees it: a white strip behind the strip window with the control line at 2/3 and the
	 * test line at 1/3 of the window's width (where DrawImageView marks them), each as dark as given (1 = full), and
	 * optionally a reflection over the upper half of the test line. The sensor's 640x480 frame is the screen turned a
	 * quarter back, as PictureTakenListener turns it by 90 degrees.
	 */
	static byte[] photo(float control, float test, boolean glare) {
		int w = CameraConfig.screenWidth, h = CameraConfig.screenHeight;
		int left = CameraConfig.boxLeft, width = CameraConfig.boxRight - CameraConfig.boxLeft;
		Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.rgb(70, 60, 60));
		Paint paint = new Paint();
		for (int x = 20; x < w - 20; x++) {
			float line = Math.max(control * line(x - left - width * 2 / 3 - 6), test * line(x - left - width / 3 + 1));
			paint.setColor(Color.rgb(235 - (int) (80 * line), 235 - (int) (190 * line), 235 - (int) (150 * line)));
			canvas.drawRect(x, CameraConfig.boxTop - 20, x + 1, CameraConfig.boxBottom + 20, paint);
		}
		if (glare) {
			paint.setColor(Color.WHITE);
			canvas.drawRect(left, CameraConfig.boxTop - 20, left + width / 2, (CameraConfig.boxTop + CameraConfig.boxBottom) / 2, paint);
		}
		Matrix turn = new Matrix();
		turn.postRotate(-90);
		turn.postScale(640f / h, 480f / w);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(screen, 0, 0, w, h, turn, true).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		return jpeg.toByteArray();
	}

	/** A line's darkness dx px from its middle: 1 there, fading out 10 px off. */
	static float line(int dx) {
		return Math.max(0, 1 - Math.abs(dx) / 10f);
	}

	/** Takes the photo with the capture button, as the user does. */
	void shoot(byte[] photo) {
		MadeCamera.photo = photo;
		reader.findViewById(R.id.zalnenex_takephoto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the reader hands back to its caller, or null. */
	MeasureResult result() {
		Intent data = shadowOf(reader).getResultIntent();
		return data == null ? null : (MeasureResult) data.getSerializableExtra("wondforesult");
	}
}

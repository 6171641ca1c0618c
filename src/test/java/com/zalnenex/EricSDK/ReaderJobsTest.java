/*
 * Each test starts with the reader opened by ReaderTestBase.openReader, then shoots a made photo
 * through the fake camera and reads what the reader hands back through result() and the shadow's
 * result code and extras. The score is checked again under a decimal-comma locale and with a
 * camera lacking a flash, then the leave prompt and the SDK test screen's returned value.
 */
package com.zalnenex.EricSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.SdkTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import unnamed.AppTestSupport;
import unnamed.CameraController;
import unnamed.PopupDialog;

/** The test-strip reader and the SDK test screen. */
public class ReaderJobsTest extends ReaderTestBase {

	@Test
	public void readerScoresTheStripAndReturnsTheResult() throws Exception {
		// Full-strength control line, test line at 0.65 of full, no glare.
		shoot(photo(1f, 0.65f, false));
		assertEquals(284399, shadowOf(reader).getResultCode());
		assertTrue(reader.isFinishing());
		assertEquals(15.5f, result().getScore(), 1f);
		assertEquals(1, shadowOf(reader).getResultIntent().getIntExtra("zalnenex", 0));

		// On a device whose numbers take a decimal comma the same strip scores the same.
		float score = result().getScore();
		// Locale.setDefault changes the JVM-wide default, so the reader is reopened below to run
		// under it.
		Locale.setDefault(Locale.GERMANY);
		openReader();
		shoot(photo(1f, 0.65f, false));
		assertEquals(score, result().getScore(), 0f);

		// A camera without flash takes the picture size set for it.
		CameraController.getInstance(reader).releaseCamera();
		// The camera is released first so the reopened reader opens a new one while MadeCamera
		// reports no flash modes.
		MadeCamera.flash = false;
		openReader();
		Camera camera = (Camera) AppTestSupport.field(CameraController.getInstance(reader), CameraController.class, "camera");
		// Restored before the assertion, so a failing check cannot leave later tests with a
		// flashless camera.
		MadeCamera.flash = true;
		assertEquals(640, camera.getParameters().getPictureSize().width);
	}

	@Test
	public void leavingTheReaderAsksFirst() {
		reader.findViewById(R.id.zalnenex_headbutton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof PopupDialog && ask.isShowing());
		assertEquals("确定不测试直接返回吗?", ((TextView) ask.findViewById(R.id.zalnenex_content)).getText().toString());
		ask.findViewById(R.id.zalnenex_textview_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(reader.isFinishing());

		// The back key raises the same prompt; its OK closes the reader with RESULT_CANCELED.
		reader.onBackPressed();
		ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof PopupDialog && ask.isShowing());
		ask.findViewById(R.id.zalnenex_textview_ok).performClick();
		assertFalse(ask.isShowing());
		assertTrue(reader.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
	}

	@Test
	public void sdkTestScreenReturnsTheTypedValueOr40() {
		// The empty entry checks that the screen falls back to "40".
		for (String typed : new String[] {"27.5", ""}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkTestActivity.class);
			SdkTestActivity screen = Robolectric.buildActivity(SdkTestActivity.class, intent).setup().get();
			((EditText) screen.findViewById(R.id.et_test)).setText(typed);
			screen.findViewById(R.id.btn_ok).performClick();
			assertEquals(284399, shadowOf(screen).getResultCode());
			assertEquals(typed.isEmpty() ? "40" : typed, shadowOf(screen).getResultIntent().getStringExtra("aa"));
			assertTrue(screen.isFinishing());
		}
	}
}

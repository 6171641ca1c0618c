package com.zalnenex.EricSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CameraController;
import unnamed.StripAnalyzer;
import unnamed.PromptDialog;

/** The analysis behind the reader's score: the line ratio, the score curve, the retake prompt. */
public class ReaderRulesTest extends ReaderTestBase {

	/** The ratio is the test line's strength against the control line's; the score follows the calibration curve. */
	@Test
	public void darkerTestLineGivesHigherRatioAndScore() {
		float[] scores = new float[2];
		float[] strengths = {0.35f, 0.8f};
		for (int i = 0; i < 2; i++) {
			if (i > 0) {
				try {
					openReader();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
			shoot(photo(1f, strengths[i], false));
			float ratio = StripAnalyzer.getInstance().selectedRatio;
			assertEquals(strengths[i], ratio, 0.05f);
			scores[i] = result().getScore();
			assertEquals(CameraController.getInstance(reader).computeCalibratedValue(ratio), scores[i], 0.5f);
		}
		// below 0.4 the line 14.125 r, above it the fifth-degree curve
		assertEquals(14.125f * 0.35f, scores[0], 0.4f);
		assertEquals(22.9f, scores[1], 1f);
	}

	/** A strip with no lines, or one whose rows differ (a reflection over part of it), fails twice: retake. */
	@Test
	public void badPhotoAsksForARetake() throws Exception {
		for (byte[] bad : new byte[][] {photo(0f, 0f, false), photo(1f, 0.8f, true)}) {
			openReader();
			shoot(bad);
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt instanceof PromptDialog && prompt.isShowing());
			assertEquals("Sorry", ((TextView) prompt.findViewById(R.id.zalnenex_title2)).getText().toString());
			assertNull(result());
			assertFalse(reader.isFinishing());
			prompt.findViewById(R.id.zalnenex_sorry).performClick();
			assertFalse(prompt.isShowing());
		}
		// A capture with no data, or data that does not decode, leaves the reader open for a retake.
		for (byte[] broken : new byte[][] {null, {1, 2, 3}}) {
			shoot(broken);
			assertFalse(reader.isFinishing());
		}
		shoot(photo(1f, 0.8f, false));
		assertTrue(result().getScore() > 20);
	}
}

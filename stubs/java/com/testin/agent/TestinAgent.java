package com.testin.agent;

import android.content.Context;

/**
 * Stand-in for the Testin crash-report SDK: a no-op.
 */
public class TestinAgent {

	public static void init(Context context) {
	}
}

package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Yixin share SDK's response base: a response knows its type and writes it to a
 * bundle.
 */
public abstract class BaseResp {

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("_yxapi_command_type", getType());
	}

	/** Reads a received response back; this stand-in keeps no response fields, so there is nothing to read. */
	public void fromBundle(Bundle bundle) {
	}
}

package im.yixin.sdk.util;

import android.os.Bundle;

import im.yixin.sdk.api.MessageContent;

/**
 * Stand-in for the Yixin share SDK's message (un)packing: a message to and from bundle keys.
 */
public class BundleUtils {
	private static final String TEXT = "_yxmessage_text";

	public static Bundle toBundle(MessageContent content) {
		Bundle bundle = new Bundle();
		if (content != null) {
			bundle.putString(TEXT, content.text);
		}
		return bundle;
	}

	/** The message in the bundle, or null when it holds none. */
	public static MessageContent fromBundle(Bundle bundle) {
		if (!bundle.containsKey(TEXT)) {
			return null;
		}
		MessageContent content = new MessageContent();
		content.text = bundle.getString(TEXT);
		return content;
	}
}

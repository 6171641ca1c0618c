package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin share SDK's message: the text to send.
 */
public class MessageContent {
	public String text;

	/** A message needs some text. */
	public boolean checkArgs() {
		return text != null && text.length() > 0;
	}
}

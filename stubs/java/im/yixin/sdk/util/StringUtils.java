package im.yixin.sdk.util;

/**
 * Stand-in for the Yixin share SDK's string helper.
 */
public class StringUtils {

	/** True for null or text of only white space. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}

/*
 * Computes the MD5 digest of a byte array as a 32-character lowercase hex string, writing each of
 * the 16 digest bytes as two digits with the high nibble first. On any exception it prints the
 * stack trace and returns null.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Utils {
	public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static final String md5Hex(byte[] source) {
		String s = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			byte[] digest = md.digest();
			char[] str = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = digest[i];
				str[(k++)] = HEX_DIGITS[(b >>> 4 & 0xF)];
				str[(k++)] = HEX_DIGITS[(b & 0xF)];
			}
			s = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}

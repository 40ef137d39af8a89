package zj.health.patient.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for the list adapters.
 */
public final class AdapterUtils {

	private AdapterUtils() {
	}

	/**
	 * The MD5 of the text as 32 lower-case hex digits: a file name that stands for a url.
	 */
	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				builder.append(Character.forDigit((b >> 4) & 0xf, 16));
				builder.append(Character.forDigit(b & 0xf, 16));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

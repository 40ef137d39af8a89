package com.pelvofen.utils;

/**
 * Reads numbers from text, with a default for text that is no number.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * The int in the text, or 0.
	 */
	public static int i(String text) {
		return i(text, 0);
	}

	/**
	 * The int in the text (spaces around it are ignored), or def when there is none.
	 */
	public static int i(String text, int def) {
		if (text == null) {
			return def;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}

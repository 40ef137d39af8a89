package com.lanrelor.rubik.online;

/**
 * Helpers for the image cache.
 */
public final class Util {

	private Util() {
	}

	/**
	 * The cache file name of an image URL: the URL's hash, so each URL keeps one file.
	 */
	public static String getFileName(String url) {
		return String.valueOf(url.hashCode());
	}
}

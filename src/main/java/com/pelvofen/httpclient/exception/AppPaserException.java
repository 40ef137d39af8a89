package com.pelvofen.httpclient.exception;

/**
 * The answer could not be read as the caller expects.
 */
public class AppPaserException extends Exception {

	public AppPaserException(String message) {
		super(message);
	}

	public AppPaserException(Throwable cause) {
		super(cause);
	}
}

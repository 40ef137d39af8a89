package com.pelvofen.httpclient.exception;

/**
 * The request got no answer: no connection, or an HTTP status other than 200.
 */
public class AppHttpException extends Exception {

	public AppHttpException(String message, Throwable cause) {
		super(message, cause);
	}
}

package com.pelvofen.httpclient.adapter;

/**
 * The server's answer as received: the body text of a 200 response.
 */
public class AppResponse {

	private final String body;

	public AppResponse(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}

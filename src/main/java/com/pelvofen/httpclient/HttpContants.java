/*
 * Holds shared constants for the HTTP client: status codes, one-letter request keys, config and
 * paging defaults, and delays. It also holds three mutable static switches, DEBUG, TEST and SLEEP,
 * set through debug, test and sleep. A class that copies a switch into its own static final field
 * keeps the value seen when that class was initialized. AppContextHttpPageRequest does this with
 * DEBUG, so later calls to debug() do not reach it.
 */
package com.pelvofen.httpclient;

public final class HttpContants {
	public static boolean DEBUG = false;
	public static boolean TEST = false;
	public static boolean SLEEP = false;

	public static final int ERROR_KEY = 402;
	public static final int ERROR_PARAMS = 400;
	public static final int ERROR_UNLOGIN = 401;
	public static final int ERROR_API_UNKNOW = 404;
	public static final int ERROR_ = 600;
	public static final int ERROR_JSON = 405;
	public static final int ERROR_SERVER = 500;
	public static final int OK = 200;

	public static final String key = "K";
	public static final String CLIENG_TYPE = "T";
	public static final String VERTION = "V";
	public static final String DEVICE = "D";
	public static final String SESSION = "S";
	public static final String ATTACHMENT_ = "attachment_";

	public static final String CONFIG_NAME = "http_config";
	public static final String API_NAME = "TX";

	public static final String REQUEST_DATA = "requestData";

	public static final int REQUEST_OK = 200;
	public static final int REQUEST_STATUS_ERROR = 400;
	public static final int REQUEST_EXCEPTION_ERROR = 500;
	public static final int REQUEST_RESPONSE_ERROR = 300;

	/**
	 * Default page size for paged requests, sent as "page_size".
	 */
	public static final int PAGE_SIZE = 20;
	public static final int PAGE_MAX = 60000;

	public static final long DELAYED_TIME = 300l;
	public static final long DELAYED_ERROR_TIME = 30l;

	public static void debug(boolean is) {
		DEBUG = is;
	}

	public static void test(boolean is) {
		TEST = is;
	}

	public static void sleep(boolean is) {
		SLEEP = is;
	}
}

package com.bonree.agent.android.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for the Bonree agent's HTTP wrapper: hands back the connection URL.openConnection()
 * already opened, unwrapped.
 */
public class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

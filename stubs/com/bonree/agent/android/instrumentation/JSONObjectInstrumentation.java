package com.bonree.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Bonree agent's JSONObject wrapper: does the plain org.json call.
 */
public class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}

package com.bonree.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the Bonree agent's JSONArray wrapper: does the plain org.json call.
 */
public class JSONArrayInstrumentation {

    private JSONArrayInstrumentation() {
    }

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}

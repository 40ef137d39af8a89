/*
 * Holds one result entry as five strings read from a JSON object: name, source, exam content,
 * diagnosis and suggestion.
 */
package com.lanrelor.rubik.pyexam.model;

import org.json.JSONObject;

public class PySucccessResult1lModel {

    public String name;
    public String source;
    public String exam_content;
    public String exam_diagResult;
    public String exam_suggestion;

    /**
     * Missing keys become empty strings through optString, so callers can set text without null
     * checks.
     */
    public PySucccessResult1lModel(JSONObject obj) {
        name = obj.optString("name");
        source = obj.optString("source");
        exam_content = obj.optString("exam_content");
        exam_diagResult = obj.optString("exam_diagResult");
        exam_suggestion = obj.optString("exam_suggestion");
    }
}

/*
 * Holds one comment read from JSON; every field, including id and score, is kept as a string.
 */
package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

public class OnlineCommentModel {
    public String id;
    public String user_name;
    public String content;
    public String date;
    public String score;
    public String question;

    public OnlineCommentModel() {}

    /**
     * A null json leaves every field null, but a present object with a missing key gives "" for
     * that field.
     */
    public OnlineCommentModel(JSONObject json) {
        if (json != null) {
            id = json.optString("id");

            user_name = json.optString("user_name");
            content = json.optString("content");
            date = json.optString("date");
            score = json.optString("score");
            question = json.optString("question");
        }
    }
}

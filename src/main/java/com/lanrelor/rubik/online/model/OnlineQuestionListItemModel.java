/*
 * Holds one question row read from JSON: text, patient name, creation time and score.
 */
package com.lanrelor.rubik.online.model;

import java.io.Serializable;

import org.json.JSONObject;

public class OnlineQuestionListItemModel implements Serializable {
    private static final long serialVersionUID = 2570224129827638855L;
    public int    id;
    public String question;
    public String patient_name;
    public String create_time;
    public double score;

    /**
     * No null check here, so a null json throws. A missing score becomes NaN, not 0.
     */
    public OnlineQuestionListItemModel(JSONObject json) {
        id = json.optInt("id");
        question = json.optString("question");
        patient_name = json.optString("patient_name");
        create_time = json.optString("create_time");
        score = json.optDouble("score");
    }
}

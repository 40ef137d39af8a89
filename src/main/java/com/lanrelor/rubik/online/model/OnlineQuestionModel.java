/*
 * Holds a question's text, up to three picture paths and its creation time, all read from JSON.
 */
package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

public class OnlineQuestionModel {
    public int    id;
    public String question;
    public String pic1;
    public String pic2;
    public String pic3;
    public String create_time;
    public String date;


    /**
     * Requires a non-null json. Missing pic keys give "" rather than null. The no-argument
     * constructor below leaves every field at its default.
     */
    public OnlineQuestionModel(JSONObject json) {
        id = json.optInt("id");
        question = json.optString("question");
        pic1 = json.optString("pic1");
        pic2 = json.optString("pic2");
        pic3 = json.optString("pic3");
        create_time = json.optString("create_time");
    }

    public OnlineQuestionModel() {
    
    }
}

/*
 * Holds one doctor message or notice entry parsed from a JSON object; missing ids become 0 and
 * missing text fields become empty strings.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class ListItemDoctorModel {

    //	{
    //		"type":"k2",
    //		"name":"",
    //		"check_name":[
    //		{"name":"身份认证","status":1},
    //		{"name":"申请医生","status":2}
    //						],
    //		"doctor_name":"",
    //		"accept_id":52,
    //		"team_name":"",
    //		"news_id":118,
    //		"is_read":["Y", "N"],
    //		"content_id":118,
    //		"create_time":"2015-11-11 11:05:03",
    //		"title":"Ok 好了"
    //	}
    public String type, name, create_time;
    public long content_id;
    public String check_name, doctor_name, team_name;
    public long accept_id;
    public long news_id;
    public String is_read, title;

    public ListItemDoctorModel(JSONObject j) {
        type = j.optString("type");
        name = j.optString("name");
        create_time = j.optString("create_time");
        content_id = j.optLong("content_id");
        // check_name is an array in the sample payload, and optString stores the array's JSON text
        // as one string, so any use of its name and status entries has to parse that text again.
        check_name = j.optString("check_name");
        doctor_name = j.optString("doctor_name");
        team_name = j.optString("team_name");
        accept_id = j.optLong("accept_id");
        news_id = j.optLong("news_id");
        // is_read keeps whatever text the server sends, such as "Y" or "N".
        is_read = j.optString("is_read");
        title = j.optString("title");
    }
}

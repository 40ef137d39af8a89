/*
 * Represents one chat message, either parsed from a JSON object or built locally by msg. After
 * parsing, calculate turns the is_me and msg_type strings into a type number from 0 to 5, which
 * getType returns. The constructor also copies content into the inherited url field.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

import zj.health.patient.model.TypeModel;
import zj.health.patient.utils.DateUtils;

/**
 * 即时通讯消息model
 */
public class InstantMessagingModel extends TypeModel {

    public long sender_id;
    public String sender_name;
    public String send_photo;
    public String content;
    public String voice_time;
    public String date;
    public long time;
    public String is_me;
    public String enable;
    public String msg_type;

    public InstantMessagingModel(JSONObject object) {
        sender_id = object.optLong("sender_id");
        time = object.optLong("time");
        sender_name = object.optString("sender_name");
        send_photo = object.optString("sender_photo");
        content = object.optString("content");
        voice_time = object.optString("voice_time");
        date = object.optString("date");
        is_me = object.optString("is_me");
        enable = object.optString("enable");
        msg_type = object.optString("msg_type");
        url = content;

        calculate();
    }

    /**
     * Defaults to 0, so a message whose msg_type is not "1", "2" or "3" keeps type 0, the same
     * value as an is_me "0" message with msg_type "1".
     */
    public int type;

    /**
     * An is_me of "0" maps msg_type 1, 2 and 3 to types 0, 1 and 2; any other is_me, empty
     * included, maps them to 3, 4 and 5. For example, is_me "1" with msg_type "2" gives 4.
     */
    public void calculate() {
        if ("0".equals(is_me)) {
            if ("1".equals(msg_type))
                type = 0;
            else if ("2".equals(msg_type))
                type = 1;
            else if ("3".equals(msg_type))
                type = 2;
        } else {
            if ("1".equals(msg_type))
                type = 3;
            else if ("2".equals(msg_type))
                type = 4;
            else if ("3".equals(msg_type))
                type = 5;
        }
    }

    public
    @Override
    int getType() {
        return type;
    }

    public String getUr() {
        return content;
    }


    public InstantMessagingModel() {
    }

    /**
     * Builds a message without JSON. type is set directly to 3, the value calculate gives for a
     * non-"0" is_me with msg_type "1", and date comes from DateUtils.getNow. url, is_me and
     * msg_type stay unset.
     */
    public static InstantMessagingModel msg(String data) {
        InstantMessagingModel model = new InstantMessagingModel();
        model.content = data;
        model.type = 3;
        model.date = DateUtils.getNow();
        return model;
    }

}

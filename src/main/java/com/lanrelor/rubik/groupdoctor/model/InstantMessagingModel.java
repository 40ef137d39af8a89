/*
 * Carries one chat message, either read from a JSON object or built locally by msg().
 * ListItemTalkNews takes one of these and turns its msg_type and is_me into its own row type.
 * Missing JSON keys become 0 for numbers and an empty string for text.
 */
package com.lanrelor.rubik.groupdoctor.model;

import com.lanrelor.rubik.groupdoctor.utils.MediaTypeViewListenter;

import java.util.Date;

import org.json.JSONObject;

import zj.health.patient.utils.DateUtils;

public class InstantMessagingModel extends MediaTypeViewListenter {
    public long sender_id;
    public long time;
    public String sender_name;
    public String sender_photo;
    public String content;
    public long content_id;
    public String voice_time;
    public String date;
    public String is_me;
    public String enable;
    public String msg_type;

    /**
     * Never read from JSON; msg() is the only method here that sets it, to 3.
     */
    public int type;

    public InstantMessagingModel(JSONObject object) {
        this.sender_id = object.optLong("sender_id");
        this.time = object.optLong("time");
        this.sender_name = object.optString("sender_name");
        this.sender_photo = object.optString("sender_photo");
        this.content = object.optString("content");
        this.content_id = object.optLong("content_id");
        this.voice_time = object.optString("voice_time");
        this.date = object.optString("date");
        this.is_me = object.optString("is_me");
        this.enable = object.optString("enable");
        this.msg_type = object.optString("msg_type");
    }

    public InstantMessagingModel() {
    }

    /**
     * Sets only content, type 3 and date, where date is the current day from
     * DateUtils.yearMonthDay. All other string fields stay null, is_me included.
     */
    public static InstantMessagingModel msg(String content) {
        InstantMessagingModel talkNews = new InstantMessagingModel();
        talkNews.content = content;
        talkNews.type = 3;
        talkNews.date = DateUtils.yearMonthDay(new Date());
        return talkNews;
    }
}

/*
 * Models one row of a consultation chat and reduces each message to an int type. The JSON
 * constructor and the InstantMessagingModel constructor both fill news_type and is_ask, then call
 * calculate, which reads those two to set type. Both also copy a media address into the inherited
 * url field. The remaining constructors and msg() set type directly and skip calculate.
 */
package com.lanrelor.rubik.groupdoctor.model;

import com.lanrelor.rubik.groupdoctor.utils.MediaTypeViewListenter;

import java.util.Date;

import org.json.JSONObject;

import zj.health.patient.utils.DateUtils;

public class ListItemTalkNews extends MediaTypeViewListenter {
    public long id;
    public long fid;
    public String create_time;
    public String is_ask;// 1:医生询问患者2:患者询问医生
    public long sender_id;
    public String sender_name;
    public String sender_photo;
    public String file_address;
    public String content;
    public long content_id;
    public String voice_time;
    public long time;

    public float score;
    public String news_type;

    public ListItemTalkNews(JSONObject obj) {
        this.id = obj.optLong("id");
        this.fid = obj.optLong("fid");
        this.create_time = obj.optString("create_time");
        this.is_ask = obj.optString("is_ask");
        this.file_address = obj.optString("file_address");
        this.content = obj.optString("content");
        this.news_type = obj.optString("type");
        this.time = obj.optLong("time");
        // calculate must run after news_type and is_ask are read. Note that the JSON key "type"
        // feeds news_type, not the int type.
        calculate();
        this.url = obj.optString("file_address");
    }

    public ListItemTalkNews(InstantMessagingModel model) {
        sender_id = model.sender_id;
        sender_name = model.sender_name;
        sender_photo = model.sender_photo;
        content = model.content;
        content_id = model.content_id;
        time = model.time;
        create_time = model.date;
        // model.is_me must be non-null. "1" gives is_ask "2", and any other value gives "1".
        is_ask = model.is_me.equals("1") ? "2" : "1";
        // Maps message kinds to two-digit codes; for example, "3" gives "05" and also copies
        // voice_time. An unlisted value such as "6" leaves news_type null, so calculate leaves
        // type at 0.
        if ("1".equals(model.msg_type)) {
            news_type = "00";
        } else if ("2".equals(model.msg_type)) {
            news_type = "01";
        } else if ("3".equals(model.msg_type)) {
            voice_time = model.voice_time;
            news_type = "05";
        } else if ("4".equals(model.msg_type)) {
            news_type = "08";
        } else if ("5".equals(model.msg_type)) {
            news_type = "09";
        } else if ("7".equals(model.msg_type)) {
            news_type = "02";
        } else if ("8".equals(model.msg_type)) {
            news_type = "03";
        } else if ("9".equals(model.msg_type)) {
            news_type = "06";
        } else if ("-1".equals(model.msg_type)) {
            // 呼叫
            news_type = "07";
        }
        calculate();
        // On this path url takes the message content rather than a file address.
        url = content;
    }

    public ListItemTalkNews(int type, String content, String create_time) {
        this.type = type;
        this.content = content;
        this.create_time = create_time;
    }

    public ListItemTalkNews(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public ListItemTalkNews(int type, float score) {
        this.type = type;
        this.score = score;
    }

    /**
     * Sets type from news_type and is_ask, and leaves it unchanged when no branch matches. "07"
     * gives 7 whatever is_ask holds. With is_ask "2", codes 00 to 06 give 0 to 6. With is_ask "1"
     * they give 10 to 16, and 08 and 09 give 17 and 18; those two codes map only under "1".
     * Example: is_me "1" with msg_type "3" gives is_ask "2", news_type "05" and type 5, while
     * is_me "0" gives type 15.
     */
    public void calculate() {
        if ("07".equals(news_type)) {
            type = (7);
        } else if ("2".equals(is_ask)) {
            if ("00".equals(news_type)) {// 文字
                type = 0;
            } else if ("01".equals(news_type)) {// 图片
                type = 1;
            } else if ("02".equals(news_type)) {// 音频
                type = 2;
            } else if ("03".equals(news_type)) {// 方案
                type = 3;
            } else if ("04".equals(news_type)) {// 接受复诊
                type = 4;
            } else if ("05".equals(news_type)) {
                type = 5;
            } else if ("06".equals(news_type)) {// 图片
                type = 6;
            }
        } else if ("1".equals(is_ask)) {
            if ("00".equals(news_type)) {// 文字
                type = 10;
            } else if ("01".equals(news_type)) {// 图片
                type = 11;
            } else if ("02".equals(news_type)) {// 音频
                type = 12;
            } else if ("03".equals(news_type)) {// 方案
                type = 13;
            } else if ("04".equals(news_type)) {// 接受复诊
                type = 14;
            } else if ("05".equals(news_type)) {
                type = 15;
            } else if ("06".equals(news_type)) {// 图片
                type = 16;
            } else if ("08".equals(news_type)) {// 项目
                type = 17;
            } else if ("09".equals(news_type)) {// 量表
                type = 18;
            }
        }
    }

    public ListItemTalkNews() {

    }

    /**
     * Same shape as InstantMessagingModel.msg: type 3, today's date in create_time, and every
     * other field left at its default.
     */
    public static ListItemTalkNews msg(String msg) {
        ListItemTalkNews talkNews = new ListItemTalkNews();
        talkNews.content = msg;
        talkNews.type = 3;
        talkNews.create_time = DateUtils.yearMonthDay(new Date());
        return talkNews;
    }
}

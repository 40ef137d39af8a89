/*
 * Represents one entry in a question's conversation, such as a text, picture or other message, and
 * works out which list view type it maps to. The JSON constructor copies the raw fields and
 * mirrors file_address into the inherited url. It then calls getType to set the inherited type
 * from the sender flag and the message code. The static questions method instead turns a question
 * object into a leading text entry plus one picture entry per pic key, and sets type directly.
 */
package com.lanrelor.rubik.online.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.model.TypeModel;

public class OnlineQustionDetailModel extends TypeModel implements Serializable {
    private static final long serialVersionUID = 108227680047274665L;
    public int    id;
    public int    fid;
    public String create_time;
    public String is_ask;
    public String file_address;
    public String content;
    public long time;
    /**
     * Holds the JSON "type" message code; the inherited type field holds the view type instead.
     */
    public String Msgtype;
    public boolean load_img;
    /**
     * Message codes compared with Msgtype; they match the codes declared in UpLoadFileModel.
     */
    public final static String TYPE_TEXT  = "00";
    public final static String TYPE_PIC   = "01";
    public final static String TYPE_EXAM  = "03";
    public final static String TYPE_FILE  = "04";
    public final static String TYPE_VOICE = "05";
    public final static String TYPE_ASSAY = "02";
    /**
     * Sender codes compared with is_ask: "2" selects the asking-side view types and "1" the
     * answering side.
     */
    public final static String TYPE_ASK    = "2";
    public final static String TYPE_ANSWER = "1";

    public OnlineQustionDetailModel(JSONObject json) {
        id = json.optInt("id");
        fid = json.optInt("fid");
        create_time = json.optString("create_time");
        is_ask = json.optString("is_ask");
        file_address = json.optString("file_address");
        content = json.optString("content");
        time = json.optLong("time");
        Msgtype = json.optString("type");
        // url is inherited from TypeModel and gets the same value as file_address.
        url = file_address;
        // Must run after is_ask and Msgtype are assigned, since it reads both.
        getType(is_ask, Msgtype);
    }

    public OnlineQustionDetailModel() {
        
    }

    // Maps the sender (ask/answer) and message type to the list item view type.
    private void getType(String ask, String msgType) {
        // Asking side: text gives 0, picture gives 1 and any other code gives 6. Answering side:
        // text gives 2, picture 3, voice 8 and any other code 7. Example: is_ask "1" with type
        // "05" gives 8. If is_ask matches neither code, type is left as it was.
        if (TYPE_ASK.equals(ask)) {
            if (TYPE_TEXT.equals(msgType)) {
                type = 0;
            } else if (TYPE_PIC.equals(msgType)) {
                type = 1;
            } else {
                type = 6;
            }
        } else if (TYPE_ANSWER.equals(ask)) {
            if (TYPE_TEXT.equals(msgType)) {
                type = 2;
            } else if (TYPE_PIC.equals(msgType)) {
                type = 3;
            } else if (TYPE_VOICE.equals(msgType)) {
                type = 8;
            } else {
                type = 7;
            }
        }
    }

    /**
     * Returns null for a null json. Otherwise the first entry is always the question text with
     * type 0. It is followed by one picture entry for each of pic1, pic2 and pic3 that exists as a
     * key, in that order. has only checks presence, so a key with an empty value still adds an
     * entry. Example: keys question, pic1 and pic3 give three entries. Every entry copies the same
     * create_time, while id, fid and is_ask stay unset.
     */
    public static ArrayList<OnlineQustionDetailModel> questions(JSONObject json) {
        if(json == null){
            return null;
        }else{
            ArrayList<OnlineQustionDetailModel> modellList = new ArrayList<OnlineQustionDetailModel>();
            OnlineQustionDetailModel model = new OnlineQustionDetailModel();
            model.content = json.optString("question");
            model.create_time = json.optString("create_time");
            model.Msgtype = TYPE_TEXT;
            model.type = 0;
            modellList.add(model);
            if (json.has("pic1")) {
                model = new OnlineQustionDetailModel();
                model.file_address = json.optString("pic1");
                model.create_time = json.optString("create_time");
                model.Msgtype = TYPE_PIC;
                model.type = 1;
                modellList.add(model);
            }
            if (json.has("pic2")) {
                model = new OnlineQustionDetailModel();
                model.file_address = json.optString("pic2");
                model.create_time = json.optString("create_time");
                model.Msgtype = TYPE_PIC;
                model.type = 1;
                modellList.add(model);
            }
            if (json.has("pic3")) {
                model = new OnlineQustionDetailModel();
                model.file_address = json.optString("pic3");
                model.create_time = json.optString("create_time");
                model.Msgtype = TYPE_PIC;
                model.type = 1;
                modellList.add(model);
            }
            return modellList;
        }
    }
}

/*
 * Pairs a file address with a message type code and writes the pair out as a JSON object.
 */
package com.lanrelor.rubik.online.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadFileModel {
    public String              file_address;
    public String                   type;
    public final static String TYPE_TEXT  = "00";
    public final static String TYPE_PIC   = "01";
    public final static String TYPE_ASSAY = "02";
    public final static String TYPE_EXAM  = "03";
    public final static String TYPE_FILE  = "04";
    public final static String TYPE_VOICE = "05";

    public UpLoadFileModel(String path, String type) {
        this.file_address = path;
        this.type = type;
    }

    /**
     * A JSONException is only printed, so the object can come back with fewer keys. put with a
     * null value removes the key, so a null file_address or type is left out.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("file_address", file_address);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

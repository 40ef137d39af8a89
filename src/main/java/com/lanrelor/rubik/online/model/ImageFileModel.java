/*
 * Holds one uploaded file's index and path read from a JSON object; a null object leaves index at
 * 0 and path null.
 */
package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

public class ImageFileModel {
    public int    index;
    public String path;

    public ImageFileModel() {}

    public ImageFileModel(JSONObject json) {
        if (json != null) {
            index = json.optInt("index");
            path = json.optString("path");
        }
    }
}

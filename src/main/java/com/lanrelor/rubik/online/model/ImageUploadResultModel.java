/*
 * Holds the outcome of a file upload, read from one JSON object: file counts, two path strings and
 * a list of per-file entries.
 */
package com.lanrelor.rubik.online.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class ImageUploadResultModel {
    public ArrayList<ImageFileModel> list;
    public int                       file_count;
    public int                       file_failed;
    public String                    path;
    public String                    real_path;

    public ImageUploadResultModel() {}

    public ImageUploadResultModel(JSONObject json) {
        if (json != null) {
            file_count = json.optInt("file_count");
            file_failed = json.optInt("file_failed");
            path = json.optString("path");
            real_path = json.optString("real_path");
            // The empty list goes to ParseUtil.parseList and is then replaced by whatever that
            // call returns. With a null json the list field stays null.
            list = new ArrayList<ImageFileModel>();
            list = ParseUtil.parseList(list, json.optJSONArray("list"), ImageFileModel.class);
        }
    }
}

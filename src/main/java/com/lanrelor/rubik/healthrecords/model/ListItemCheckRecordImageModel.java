/*
 * Describes one entry of the exam report upload form, read from JSON together with nested
 * UtilModel entries. Its view type comes from parsing the type string. is_show, value, utilPos,
 * currentUnit and currentUnitId are never read from JSON and start at "0", "*", 0, null and 0.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;
import zj.health.patient.utils.ParseUtil;

/** 体检中心 查看体检报告 上传体检model **/
public class ListItemCheckRecordImageModel implements MultiTypeViewTypeListener {
    public String name;
    public long id;
    public String type;
    public String is_show = "0";
    public ArrayList<UtilModel> modelList;
    public String value = "*";
    public int utilPos = 0;
    public String currentUnit;
    public long currentUnitId;

    public ListItemCheckRecordImageModel(JSONObject response) {
        this.name = response.optString("name");
        this.id = response.optLong("id");
        this.type = response.optString("type");
        // The list exists before parsing, so it is non-null even when listModel is absent and
        // optJSONArray returns null.
        modelList = new ArrayList<>();
        JSONArray lists = response.optJSONArray("listModel");
        ParseUtil.parseList(modelList, lists, UtilModel.class);
    }

    /**
     * Parses type on every call. A missing type gives an empty string, and that or any other
     * non-integer text makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public int getType() {
        return Integer.valueOf(type);
    }

    public static class UtilModel {
        public String name;
        public int id;

        public UtilModel(JSONObject response) {
            id = response.optInt("id");
            name = response.optString("name");
        }
    }
}

/*
 * Describes one item on the form for adding a physical-exam report, built from JSON together with
 * a list of nested UtilModel entries.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/** 体检中心 个人体检添加体检报告model **/
public class CheckAddModel
{
    public long id;
    public String name;
    public String type;
    public String value;
    public String create_time;
    /**
     * value and currentUitlPos are not filled from JSON: value stays null and currentUitlPos
     * starts at 0.
     */
    public int currentUitlPos = 0;
    public ArrayList<UtilModel> modelList;

    public CheckAddModel(JSONObject response) {
        id = response.optLong("id");
        name = response.optString("name");
        type = response.optString("type");
        create_time = response.optString("create_time");

        // modelList is created before parsing, so it is non-null even when the listModel key is
        // missing and optJSONArray hands parseList null.
        modelList = new ArrayList<>();
        JSONArray lists = response.optJSONArray("listModel");
        ParseUtil.parseList(modelList, lists, UtilModel.class);
    }

    public static class UtilModel
    {
        public String name;
        public int id;

        public UtilModel(JSONObject response) {
            id = response.optInt("id");
            name = response.optString("name");
        }
    }
}

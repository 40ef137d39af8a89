/*
 * Holds one cultured organism with its test method and culture result. Its drug sensitivity rows
 * are parsed from the JSON array under the key list into PhysicalMircoAssayItemResltModel objects.
 */
package com.lanrelor.rubik.report.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PhysicalMircoAssayItemModel {
    //xjmc 细菌名称 ,
    //method 测试方法 ,   pyjg   培养结果 , list  药敏数据
    public String xjmc;
    public String method;
    public String pyjg;
    
    public ArrayList<PhysicalMircoAssayItemResltModel> list;
    public PhysicalMircoAssayItemModel(JSONObject json) {
        if (json != null) {
            xjmc = json.optString("xjmc");
            method = json.optString("method");
            pyjg = json.optString("pyjg");

            // list is null when it is passed here, so the value parseList returns is what gets
            // stored; optJSONArray gives null if the key is absent.
            list = ParseUtil.parseList(list, json.optJSONArray("list"), PhysicalMircoAssayItemResltModel.class);

        }
    }
}

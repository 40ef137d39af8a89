/*
 * Holds a report delivery order: contact fields from the top-level JSON object plus a list of
 * ShopItem rows built from its listItems array through ParseUtil.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class ListItemReportShopModel {

//	{
//		"phone":"",
//		"name":"",
//		"delivery_name":"",
//		"count":3,
//		"listItems":[
//					{"report_type":"2","report_no":"6456262","test_name":"尿HCG","ordercar_id":"54"},
//					{"report_type":"2","report_no":"6456262","test_name":"尿HCG","ordercar_id":"55"},
//					{"report_type":"2","report_no":"6456262","test_name":"尿HCG","ordercar_id":"56"},
//                ]
//	}

    public String phone;
    public String name;
    public String delivery_name;
    public String count;
    public ArrayList<ShopItem> items;

    /**
     * One ordered report line; ordercar_id arrives as a JSON string in the sample, and optLong
     * turns "54" into 54, or 0 when it is missing or not numeric.
     */
    public static class ShopItem {
        public String report_type;
        public String report_no;
        public String test_name;
        public long ordercar_id;

        public ShopItem(JSONObject j) {
            report_type = j.optString("report_type");
            report_no = j.optString("report_no");
            test_name = j.optString("test_name");
            ordercar_id = j.optLong("ordercar_id");
        }
    }

    public ListItemReportShopModel(JSONObject j) {
        phone = j.optString("phone");
        name = j.optString("name");
        delivery_name = j.optString("delivery_name");
        // count is kept as text, so a JSON 3 becomes "3".
        count = j.optString("count");
        // items is created before parsing, so it is never null even when listItems is absent.
        items = new ArrayList<ShopItem>();
        JSONArray is = j.optJSONArray("listItems");
        ParseUtil.parseList(items, is, ShopItem.class);
    }
}

/*
 * Holds one medication entry parsed from a JSON object and, while constructing it, builds two
 * display strings from app string resources.
 */
package com.lanrelor.rubik.healthrecords.model;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;

import org.json.JSONObject;

public class ListItemDrugModel {

    //	{
    //		"id":55,
    //		"start_time":"1970-01-01",
    //		"stop_time":"1970-01-01",
    //		"drug_name":"sss",
    //		"drug_dose":"sss",
    //		"drug_way":"sss",
    //		"frequency":"sss",
    //		"unit":"片",
    //		"show_dose":"剂量：2.5ml",
    //		"show_unit":"时间单位：毫升"
    //	}


    public long id;
    public String start_time, stop_time, drug_name, drug_dose, drug_way, unit, frequency;
    public String show_dose, show_unit;

    public ListItemDrugModel(JSONObject j) {
        id = j.optLong("id");
        start_time = j.optString("start_time");
        stop_time = j.optString("stop_time");
        drug_name = j.optString("drug_name");
        drug_dose = j.optString("drug_dose");
        drug_way = j.optString("drug_way");
        unit = j.optString("unit");
        frequency = j.optString("frequency");
        // drug_dose and unit are format arguments to the drug_dose and drug_unit resources, so
        // AppContext must already hold a context before any instance is built; a missing dose
        // still formats, with an empty string in its place.
        show_dose = AppContext.getAppContext().getString(R.string.drug_dose, drug_dose);
        show_unit = AppContext.getAppContext().getString(R.string.drug_unit, unit);
    }
}

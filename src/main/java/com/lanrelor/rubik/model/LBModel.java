/*
 * Wraps a carousel response by handing the JSON object's "list" array to ParseUtil.parseList,
 * which fills LBlist with LBImgModel entries.
 */
package com.lanrelor.rubik.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

//轮播图model
public class LBModel {
	
	/**
	 * Created when the object is built, so the list exists and starts empty before the constructor
	 * parses into it.
	 */
	public ArrayList<LBImgModel> LBlist=new ArrayList<LBImgModel>()  ;

	public LBModel(JSONObject response) {
		
		ParseUtil.parseList(LBlist, response.optJSONArray("list"), LBImgModel.class);
	}
}

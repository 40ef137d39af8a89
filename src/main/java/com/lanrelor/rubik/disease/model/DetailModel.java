/*
 * Holds one row of a multi-type detail list: a plain text heading, an HTML paragraph converted to
 * a Spanned, or a list of department items parsed from JSON. contentType, returned by getType,
 * picks the row kind: 0 unless changed, 1 after setText with format true, 2 after setJsonList.
 */
package com.lanrelor.rubik.disease.model;

import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;

import org.json.JSONArray;

import zj.health.patient.model.MultiTypeViewTypeListener;
import zj.health.patient.utils.ParseUtil;

public class DetailModel implements MultiTypeViewTypeListener{
	public String text;
	public Spanned htmlText;
	public int contentType;
	public ArrayList<ListItemDeptModel>datas;
	
	/**
	 * Converts the text on the first call and caches the result, so later calls reuse htmlText.
	 */
	public Spanned getContent() {
		if (htmlText == null) {
			htmlText = Html.fromHtml(text);
		}
		return htmlText;
	}
	
	
	public ArrayList<ListItemDeptModel>getList(){
		return datas;
	}
	
	public  String getText(){
		return text;
	}
	
	public void setJsonList(JSONArray json){
		datas=ParseUtil.parseList(datas, json, ListItemDeptModel.class);
		contentType=2;
	}
	
	public void format(){
		if (htmlText == null) {
			htmlText = Html.fromHtml(text);
		}
	}
	
	public void setText(String text){
		setText(text, false);
	}
	
	public void setText(String text, boolean format){
		this.text=text;
		if(format){
			contentType=1;
			format();
		}
	}
	
	@Override
	public int getType() {
		return contentType;
	}
}

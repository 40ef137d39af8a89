/*
 * Holds one carousel entry read from a JSON object. Every field is filled with optString, so a
 * missing key leaves an empty string rather than null.
 */
package com.lanrelor.rubik.model;

import org.json.JSONObject;

public class LBImgModel {
	// 标题
	public String title;
	// 轮播图图片地址
	public String imgurl;
	// 图片相关内容
	public String article;

	public String is_ih;

	public String link_address;

	public LBImgModel(JSONObject response) {
		title = response.optString("title");
		imgurl = response.optString("imgurl");
		article = response.optString("article");
		is_ih = response.optString("is_ih");
		link_address = response.optString("link_address");
	}
}

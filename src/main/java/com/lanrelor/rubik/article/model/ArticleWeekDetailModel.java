package com.lanrelor.rubik.article.model;

import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.utils.ParseUtil;

/**
 * A weekly article: its big photo, its HTML content and the related articles of its "list".
 */
public class ArticleWeekDetailModel {
    public String big_photo;
    public String content;
    public ArrayList<ListItemActicleModel> datas;

    public ArticleWeekDetailModel(JSONObject obj) {
        big_photo = obj.optString("big_photo");
        content = obj.optString("content");
        datas = ParseUtil.parseList(new ArrayList<ListItemActicleModel>(), obj.optJSONArray("list"), ListItemActicleModel.class);
    }
}

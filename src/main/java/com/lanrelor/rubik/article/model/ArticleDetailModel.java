package com.lanrelor.rubik.article.model;

import org.json.JSONObject;

/**
 * The body of an article: its big photo and its HTML content.
 */
public class ArticleDetailModel {
    public String big_photo;
    public String content;

    public ArticleDetailModel(JSONObject obj) {
        big_photo = obj.optString("big_photo");
        content = obj.optString("content");
    }
}

package com.lanrelor.rubik.healthpedia;

import android.content.Context;

import com.lanrelor.rubik.disease.model.DetailModel;

import java.util.ArrayList;

/**
 * Builds detail rows from the app's own string arrays.
 */
public class ResUtils {

    /**
     * A title row (type 0) then a content row (type 1) for each index; both arrays have the same
     * length.
     */
    public static ArrayList<DetailModel> loadDetail(Context context, int titlesId, int contentsId) {
        String[] titles = context.getResources().getStringArray(titlesId);
        String[] contents = context.getResources().getStringArray(contentsId);
        ArrayList<DetailModel> models = new ArrayList<DetailModel>();
        for (int i = 0; i < titles.length; i++) {
            DetailModel title = new DetailModel();
            title.text = titles[i];
            models.add(title);
            DetailModel content = new DetailModel();
            content.contentType = 1;
            content.text = contents[i];
            models.add(content);
        }
        return models;
    }
}

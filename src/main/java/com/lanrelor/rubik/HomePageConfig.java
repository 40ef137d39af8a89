/*
 * Caches up to three home header slides in the pictrue_config SharedPreferences file and rebuilds
 * them as pager items. store writes the image URL, title and article URL of the first three JSON
 * objects under per-slot keys. init later reads those keys into a SparseArray at positions 0 to 2.
 * It falls back to a default drawable and resource text for any slot whose picture key was never
 * stored. store has to commit before init can show server data; until then all three slots show
 * the default.
 */
package com.lanrelor.rubik;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.xinqiao.patient.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageConfig {
    /**
     * Name of the preferences file shared by store and init; the public TOP_* constants are the
     * keys inside it.
     */
    private static final String PICTRUE_CONFIG = "pictrue_config";
    public static final String TOP_PIC_1 = "top_pic_1";
    public static final String TOP_PIC_2 = "top_pic_2";
    public static final String TOP_PIC_3 = "top_pic_3";

    public static final String TOP_TEXT_1 = "top_text_1";
    public static final String TOP_TEXT_2 = "top_text_2";
    public static final String TOP_TEXT_3 = "top_text_3";

    public static final String TOP_ARTICLE_1 = "top_article_1";
    public static final String TOP_ARTICLE_2 = "top_articlet_2";
    public static final String TOP_ARTICLE_3 = "top_article_3";

    /**
     * A null context or list leaves the cache untouched. Array entries after index 2 are ignored.
     * A non-object entry skips its slot and keeps whatever was stored there before. Absent fields
     * are stored as empty strings, because optString returns "" when a key is missing.
     */
    public static void store(Context context, JSONArray list) {
        if (list == null || context == null) {
            return;
        }

        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, 0);
        SharedPreferences.Editor edit = sharedPs.edit();
        int lenght = list.length();
        for (int i = 0; i < lenght; i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null) {
                continue;
            } else {
                switch (i) {
                    case 0:
                        edit.putString(TOP_PIC_1, obj.optString("imgurl"));
                        edit.putString(TOP_TEXT_1, obj.optString("title"));
                        edit.putString(TOP_ARTICLE_1, obj.optString("article_url"));
                        break;
                    case 1:
                        edit.putString(TOP_PIC_2, obj.optString("imgurl"));
                        edit.putString(TOP_TEXT_2, obj.optString("title"));
                        edit.putString(TOP_ARTICLE_2, obj.optString("article_url"));
                        break;
                    case 2:
                        edit.putString(TOP_PIC_3, obj.optString("imgurl"));
                        edit.putString(TOP_TEXT_3, obj.optString("title"));
                        edit.putString(TOP_ARTICLE_3, obj.optString("article_url"));
                        break;
                    default:break;
                }
            }
        }
        // commit writes all keys set in the loop as one synchronous batch.
        edit.commit();
    }

    /**
     * Fills slots 0, 1 and 2 of items, replacing anything already held at those keys; a null
     * context or items does nothing.
     */
    public static void init(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items) {
        if (context == null || items == null) {
            return;
        }
        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, 0);
        for (int i = 0; i < 3; i++) {
            init(context, items, i, sharedPs);
        }
    }

    /**
     * Builds one item for the given position; positions outside 0 to 2 put nothing. The picture
     * key decides the case. For example, if top_pic_2 was never stored, position 1 gets the
     * default drawable and resource text. If it holds a URL, text and article come from the
     * matching keys, and either is null when its key is absent.
     */
    private static void init(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items, int position, SharedPreferences sharedPs) {
        HomePagerAdapter.HomePagerItem item = new HomePagerAdapter.HomePagerItem();
        switch (position) {
            case 0:
                String p1 = sharedPs.getString(HomePageConfig.TOP_PIC_1, null);
                if (p1 == null) {
                    item.resId = R.drawable.canteen_menu_image_default;
                    item.text = context.getString(com.lanrelor.resource.R.string.head_text, context.getString(com.lanrelor.resource.R.string.head_text));
                } else {
                    item.url = p1;
                    item.text = sharedPs.getString(HomePageConfig.TOP_TEXT_1, null);
                    item.article = sharedPs.getString(HomePageConfig.TOP_ARTICLE_1, null);
                }
                items.put(0, item);
                break;
            case 1:
                String p2 = sharedPs.getString(HomePageConfig.TOP_PIC_2, null);
                if (p2 == null) {
                    item.resId = R.drawable.canteen_menu_image_default;
                    item.text = context.getString(com.lanrelor.resource.R.string.head_text, context.getString(com.lanrelor.resource.R.string.head_text));
                } else {
                    item.url = p2;
                    item.text = sharedPs.getString(HomePageConfig.TOP_TEXT_2, null);
                    item.article = sharedPs.getString(HomePageConfig.TOP_ARTICLE_2, null);
                }
                items.put(1, item);
                break;
            case 2:
                String p3 = sharedPs.getString(HomePageConfig.TOP_PIC_3, null);
                if (p3 == null) {
                    item.resId = R.drawable.canteen_menu_image_default;
                    item.text = context.getString(com.lanrelor.resource.R.string.head_text, context.getString(com.lanrelor.resource.R.string.head_text));
                } else {
                    item.url = p3;
                    item.text = sharedPs.getString(HomePageConfig.TOP_TEXT_3, null);
                    item.article = sharedPs.getString(HomePageConfig.TOP_ARTICLE_3, null);
                }
                items.put(2, item);
                break;
            default:break;
        }
    }
}

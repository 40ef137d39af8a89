/*
 * Shows a paged list of articles for one category id, which newInstance passes in through the
 * arguments. The id chooses both the request and the detail screen. Ids below 10 use Z002001 with
 * a plain list parse and open WeekArticleDetailActivity. All other ids use Z002004 with a custom
 * parse and open ArticleDetailActivity. The id is read from the arguments on first creation and
 * from saved state after recreation.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemMutilActicleAdapter;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;
import zj.health.patient.ui.RequestPagerBuilder;
import zj.health.patient.utils.ParseUtil;

public class ArticleMultiListFragment extends PagedItemMultiTypeFragment<ListItemActicleModel> {
    private static final String CLASS_ID = "class_id";

    /**
     * Category id, sent as class_id; it decides the branch taken in createLoader and in
     * onListItemClick.
     */
    int id;

    public static ArticleMultiListFragment newInstance(int classId) {
        Bundle bundle = new Bundle();
        bundle.putInt(CLASS_ID, classId);
        ArticleMultiListFragment f = new ArticleMultiListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // getArguments is null unless the fragment was created through newInstance or given
            // arguments some other way.
            id = getArguments().getInt(CLASS_ID);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.article_no_data);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public int getLoadingText() {
        return R.string.acticle_load_more;
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Example: id 3 requests Z002001 and parses the list array directly, while id 12 requests
        // Z002004 and parses it through ParseUtil.parseListObject.
        return id < 10 ? new RequestPagerBuilder(getActivity(), this).api("Z002001")
                .param("class_id", id)
                .setParse("list", ListItemActicleModel.class) : new RequestPagerBuilder(getActivity(), this).api(
                "Z002004")
                .param("class_id", id)
                .setParse(new RequestPagerBuilder.RequestPagerParse() {
                    @Override public ArrayList<Object> parse(JSONObject obj) {
                        JSONArray list = obj.optJSONArray("list");
                        return ParseUtil.parseListObject(null, list, ListItemActicleModel.class);
                    }
                });
    }

    @Override public void onListItemClick(ListView l, View v, int position, long listid) {
        super.onListItemClick(l, v, position, listid);
        if (isUsable()) {
            ListItemActicleModel model = (ListItemActicleModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            // The intent first targets ArticleDetailActivity and is redirected for ids below 10;
            // either way the item goes under the list_item extra.
            if (id < 10) intent.setClass(getActivity(), WeekArticleDetailActivity.class);
            intent.putExtra("list_item", model);
            startActivity(intent);
        }
    }

    @Override
    protected MultiTypeFactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> items) {
        return new ListItemMutilActicleAdapter(
                getActivity(), items);
    }

    @Override
    protected List<ListItemActicleModel> createListData() {
        return new ArrayList<ListItemActicleModel>();
    }
}

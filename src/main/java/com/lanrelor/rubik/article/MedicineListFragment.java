/*
 * Shows a paged list of medicine news for one class id. createLoader asks API "Z002005" with that
 * id and parses the response's "list" array into ListItemActicleModel rows. ListItemActicleAdapter
 * draws the rows, and tapping one hands the model to MedinineNewsDetailActivity. On a first create
 * the class id comes from the arguments set by newInstance; on a re-create the fragment state is
 * restored through Bundles instead.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemActicleAdapter;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Paged medicine news of one class id ("Z002005"); a row opens MedinineNewsDetailActivity.
 */
public class MedicineListFragment extends PagedItemFragment<ListItemActicleModel> {
    private static final String CLASS_ID = "class_id";

    /**
     * Class id sent as "class_id"; createLoader reads it, so it must be set in onCreate before the
     * loader is built.
     */
    int id;

    public static MedicineListFragment newInstance(int classId) {
        Bundle bundle = new Bundle();
        bundle.putInt(CLASS_ID, classId);
        MedicineListFragment f = new MedicineListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on a first create; on a re-create the saved state is restored
        // instead of re-reading them.
        if (savedInstanceState == null) {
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
        // Each page request carries the class id, and the items are parsed from the "list" key of
        // the response.
        return new RequestPagerBuilder(getActivity(), this).api("Z002005")
                .param("class_id", id)
                .setParse("list", ListItemActicleModel.class);
    }

    @Override public void onListItemClick(ListView l, View v, int position, long listid) {
        super.onListItemClick(l, v, position, listid);
        // Skips the tap when isUsable() is false, so no detail screen is started from a fragment
        // that cannot use its activity.
        if (isUsable()) {
            ListItemActicleModel model = (ListItemActicleModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), MedinineNewsDetailActivity.class);
            // The whole row model travels as a Parcelable extra, so the detail screen gets id,
            // title, date, summary and photo without another list request.
            intent.putExtra("list_item", model);
            startActivity(intent);
        }
    }

    @Override
    protected FactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> items) {
        return new ListItemActicleAdapter(getActivity(), items);
    }

    @Override
    protected List<ListItemActicleModel> createListData() {
        // Starts each list empty; loaded pages fill it.
        return new ArrayList<ListItemActicleModel>();
    }
}

/*
 * Paged list of vaccine search results for one keyword. The keyword comes from the fragment
 * arguments on first creation, or from Icepick state after recreation. createLoader hands it to a
 * VaccineSearchListTask, and createAdapter shows the loaded items through ListItemVaccineAdapter.
 * Tapping a row opens VaccineDetailActivity for that item's id and name.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.adapter.ListItemVaccineAdapter;
import com.lanrelor.rubik.healthpedia.model.ListItemVaccineModel;
import com.lanrelor.rubik.healthpedia.vaccine.task.VaccineSearchListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class VaccineSearchFragment extends PagedItemFragment<ListItemVaccineModel> {
    String keyword;

    /**
     * The keyword goes into the arguments under "keyword", which onCreate reads back when there is
     * no saved state.
     */
    public static VaccineSearchFragment newInstance(String keyword) {
        VaccineSearchFragment f = new VaccineSearchFragment();
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            // Without arguments, keyword stays null and the loader is given null.
            if (bundle != null) {
                keyword = bundle.getString("keyword");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    /**
     * Changes only the field. A loader that already exists keeps its old parameters until
     * setParams is called on it, as VaccineSearchActivity.search does.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemVaccineModel> createListData() {
        // The list starts empty, and the loader and adapter fill it from this source.
        return new ArrayList<ListItemVaccineModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The loader captures keyword as it is when the loader is created, so onCreate must have
        // set it by then.
        return new VaccineSearchListTask(getActivity(), this).setParams(keyword);
    }

    @Override
    protected FactoryAdapter<ListItemVaccineModel> createAdapter(List<ListItemVaccineModel> dataSource) {
        return new ListItemVaccineAdapter(getActivity(), dataSource);
    }

    @Override
    public int getLoadingText() {
        return R.string.vaccine_load_more;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The detail screen opens only when isUsable() returns true.
        if (isUsable()) {
            // The row is read from the ListView by position. The cast assumes every row is a
            // ListItemVaccineModel.
            ListItemVaccineModel entity = (ListItemVaccineModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), VaccineDetailActivity.class);
            // The "class_id" and "class_name" extras are the keys VaccineDetailActivity.init
            // reads.
            intent.putExtra("class_id", entity.id);
            intent.putExtra("class_name", entity.name);
            startActivity(intent);
        }
    }

}

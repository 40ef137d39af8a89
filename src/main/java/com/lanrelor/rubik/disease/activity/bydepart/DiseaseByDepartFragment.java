/*
 * Pages the diseases of one department through DiseaseByDepartListTask, using the department id
 * from the arguments. DiseaseListAdapter shows one name per row. A tap opens DiseaseDetailActivity
 * with that disease's id and name.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.lanrelor.rubik.disease.task.DiseaseByDepartListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged diseases of one department. A tap opens the disease detail.
 */
public class DiseaseByDepartFragment extends PagedItemFragment<ListItemDiseaseModel> {
    /**
     * Department id sent as "id" to Z001002; 0 if no arguments were given.
     */
    long id;

    public static DiseaseByDepartFragment newInstance(long id) {
        DiseaseByDepartFragment f = new DiseaseByDepartFragment();
        Bundle b = new Bundle();
        b.putLong("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // The id is read only from the arguments, with no saved-state path, so a re-created
        // fragment gets it from its arguments again.
        if (b != null) {
            id = b.getLong("id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<ListItemDiseaseModel> createListData() {
        return new ArrayList<ListItemDiseaseModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // createLoader reads id, so onCreate must have run before the loader is built.
        return new DiseaseByDepartListTask(getActivity(), this).setParams(id);
    }

    @Override
    protected FactoryAdapter<ListItemDiseaseModel> createAdapter(List<ListItemDiseaseModel> items) {
        return new DiseaseListAdapter(getActivity(), items);
    }

    /**
     * The id parameter is the list row id, not the department field above.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemDiseaseModel model = (ListItemDiseaseModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), DiseaseDetailActivity.class);
            // The detail screen reads CLASS_ID as a long, which matches the model's long id.
            intent.putExtra(DiseaseDetailActivity.CLASS_ID, model.id);
            intent.putExtra(DiseaseDetailActivity.CLASS_NAME, model.name);
            startActivity(intent);
        }
    }
}

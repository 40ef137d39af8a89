/*
 * Shows a paged list of diseases for the chosen symptoms and question options, with
 * PossiableDiseaseListTask as its loader and DiseaseListAdapter for rows. The two id-list strings
 * come from the fragment arguments on first creation, or from saved state after recreation. They
 * are saved again in onSaveInstanceState. Tapping a row opens the disease detail screen with the
 * row's id and name.
 */
package com.lanrelor.rubik.symptom;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.disease.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.lanrelor.rubik.symptom.task.PossiableDiseaseListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class PossiableDiseaseFragment extends PagedItemFragment<ListItemDiseaseModel> {

    String symptom_id_list;
    String question_option_id_list;

    /**
     * The id lists are passed through as given strings; this fragment never parses or checks them.
     */
    public static PossiableDiseaseFragment newInstance(String symptom_id_list, String question_option_id_list) {
        PossiableDiseaseFragment f = new PossiableDiseaseFragment();
        Bundle args = new Bundle();
        args.putString("symptom_id_list", symptom_id_list);
        args.putString("question_option_id_list", question_option_id_list);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on a fresh start; after recreation Bundles restores the values
        // saved in onSaveInstanceState. With null arguments both fields stay null.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                symptom_id_list = args.getString("symptom_id_list");
                question_option_id_list = args.getString("question_option_id_list");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemDiseaseModel> createListData() {
        return new ArrayList<ListItemDiseaseModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Reads the fields set in onCreate, so the loader gets whichever values onCreate chose.
        return new PossiableDiseaseListTask(getActivity(), this)
                .setParams(symptom_id_list, question_option_id_list);
    }

    @Override
    protected FactoryAdapter<ListItemDiseaseModel> createAdapter(List<ListItemDiseaseModel> items) {
        return new DiseaseListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemDiseaseModel model = (ListItemDiseaseModel) l.getItemAtPosition(position);
            Intent intent = new Intent();
            // The detail activity is named by a string, so no compile-time reference to it is
            // needed; if no activity by that name is declared, startActivity throws
            // ActivityNotFoundException.
            ComponentName n = new ComponentName(getActivity(), "com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity");
            intent.setComponent(n);
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.name);
            // The "from" extra tells the detail screen that it was opened from the symptom flow.
            intent.putExtra("from","from symptom");
            startActivity(intent);
        }
    }
}

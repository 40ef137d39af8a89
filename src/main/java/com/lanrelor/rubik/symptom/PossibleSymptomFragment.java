/*
 * Shows a paged list of the symptoms of one body part, whose class_id comes from the fragment
 * arguments. PagedItemFragment drives the flow: createListData gives the backing list,
 * createLoader the request, and createAdapter the rows. Tapping a symptom opens
 * QuestionListActivity with that symptom's id and name.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.model.ListItemSymptomModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Paged list of the symptoms of one body part (class_id). A tap opens the questions of that symptom.
 */
public class PossibleSymptomFragment extends PagedItemFragment<ListItemSymptomModel> {

    long class_id;

    public static PossibleSymptomFragment newInstance(long class_id) {
        PossibleSymptomFragment f = new PossibleSymptomFragment();
        Bundle args = new Bundle();
        args.putLong("class_id", class_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the arguments are kept when the fragment is recreated
        class_id = getArguments().getLong("class_id");
    }

    @Override
    protected List<ListItemSymptomModel> createListData() {
        return new ArrayList<ListItemSymptomModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Calls API Z010001 with the body part's class_id and parses the "list" array of the
        // answer into ListItemSymptomModel rows.
        return new RequestPagerBuilder(getActivity(), this).api("Z010001")
                .param("class_id", class_id).setParse("list", ListItemSymptomModel.class);
    }

    @Override
    protected FactoryAdapter<ListItemSymptomModel> createAdapter(List<ListItemSymptomModel> items) {
        return new FactoryAdapter<ListItemSymptomModel>(getActivity(), items) {
            @Override
            protected ViewHolderFactory<ListItemSymptomModel> createFactory(View view) {
                return new ViewHolder(view);
            }

            @Override
            protected int getLayoutResourceId() {
                return R.layout.list_item_singel_key;
            }
        };
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Only acts while isUsable() holds; the row is read through the ListView, so header rows,
        // if any, are counted in position.
        if (isUsable()) {
            ListItemSymptomModel model = (ListItemSymptomModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), QuestionListActivity.class);
            // The symptom's own id is passed on under the key class_id, so the next screen
            // receives the symptom, not the body part.
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.name);
            startActivity(intent);
        }
    }

    /**
     * Binds one symptom row: the name text view of list_item_singel_key shows the symptom name.
     */
    static class ViewHolder extends FactoryAdapter.ViewHolderFactoryAdapter<ListItemSymptomModel> {
        TextView name;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void init(ListItemSymptomModel item) {
            name.setText(item.name);
        }
    }
}

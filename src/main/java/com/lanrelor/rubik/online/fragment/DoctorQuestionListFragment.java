/*
 * Lists the questions for one doctor as a paged list. PagedItemFragment is given an empty backing
 * list, a DoctorQusetionListTask built for doc_id as the loader, and a
 * ListItemDoctorQuestionAdapter over the items. doc_id comes from the arguments on first creation
 * and from the saved Bundle after recreation. Tapping a row opens QuestionDetailActivity for that
 * question.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.adapter.ListItemDoctorQuestionAdapter;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;
import com.lanrelor.rubik.online.task.DoctorQusetionListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DoctorQuestionListFragment extends PagedItemFragment<OnlineQuestionListItemModel> {

    /**
     * Doctor id, stored under "doc_id" both in the arguments and in the saved state.
     */
    int doc_id;

    public static DoctorQuestionListFragment newInstance(int id) {
        DoctorQuestionListFragment f = new DoctorQuestionListFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("doc_id", id);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the argument; a recreation restores the saved value instead.
        if (savedInstanceState == null) {
            doc_id = getArguments().getInt("doc_id");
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
    protected List<OnlineQuestionListItemModel> createListData() {
        return new ArrayList<OnlineQuestionListItemModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // doc_id is read when the loader is built, so a later change to it does not reach this
        // task.
        DoctorQusetionListTask task = new DoctorQusetionListTask(getActivity(), this);
        task.setParams(doc_id);
        return task;
    }

    @Override
    protected FactoryAdapter<OnlineQuestionListItemModel> createAdapter(List<OnlineQuestionListItemModel> items) {
        return new ListItemDoctorQuestionAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position is used directly as an index into items, which assumes no header row sits
        // before them.
        OnlineQuestionListItemModel item = items.get(position);
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        intent.putExtra("param_id", item.id);
        // Status is always "2" here, unlike MyQuestionRecordFragment, which passes each record's
        // own status.
        intent.putExtra("status", "2");
        startActivity(intent);
    }
}

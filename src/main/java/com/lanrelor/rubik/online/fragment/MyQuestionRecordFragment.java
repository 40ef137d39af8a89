/*
 * Shows the user's question records as a paged list filtered by a type string. The type is put
 * into the arguments, kept across recreation through Bundles, and handed to MyRecordListTask,
 * which serves as the loader. Tapping a record of type "1" or "3" opens QuestionDetailActivity for
 * a result, and an OK result forces the list to reload so changes made there show up.
 */
package com.lanrelor.rubik.online.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.adapter.ListItemMyRecordAdapter;
import com.lanrelor.rubik.online.model.MyRecordModel;
import com.lanrelor.rubik.online.task.MyRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class MyQuestionRecordFragment extends PagedItemFragment<MyRecordModel> {

    /**
     * Record category. "1" and "3" open details on tap; "2" and any other value do nothing.
     */
    String type;

    public static MyQuestionRecordFragment getInstance(String type) {

        MyQuestionRecordFragment fragment = new MyQuestionRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a detail screen triggers a full reload; other results keep the
        // current list.
        if (resultCode == Activity.RESULT_OK) {
            forceRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved type takes precedence; the arguments are read only on a fresh start.
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<MyRecordModel> createListData() {
        return new ArrayList<MyRecordModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        MyRecordListTask task = new MyRecordListTask(getActivity(), this);
        // type is passed as is and may be null if the arguments lacked it.
        return task.setType(type);
    }

    @Override
    protected FactoryAdapter<MyRecordModel> createAdapter(List<MyRecordModel> items) {
        return new ListItemMyRecordAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        MyRecordModel item = items.get(position);
        // Types "1" and "3" open the same screen with the record's own status and id under request
        // code 0, so onActivityResult can refresh; type "2" takes no action.
        if ("1".equals(type)) {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            intent.putExtra("status", item.status);
            intent.putExtra("param_id", item.id);
            startActivityForResult(intent, 0);
        } else if ("2".equals(type)) {
        } else if ("3".equals(type)) {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            intent.putExtra("param_id", item.id);
            intent.putExtra("status", item.status);
            startActivityForResult(intent, 0);
        }
    }
}

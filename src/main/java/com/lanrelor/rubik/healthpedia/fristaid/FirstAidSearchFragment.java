/*
 * Shows first-aid search results as a paged list whose loader is a FirstAidSearchTask built with
 * the current keyword. The keyword arrives through the arguments set by newInstance, is replaced
 * by saved state after recreation, and can be changed later by the hosting activity through
 * setKeyword. Tapping a row posts a FristAidEvent carrying the row's id and name on the shared
 * bus, and whichever subscriber is registered handles the navigation.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.adapter.ListItemFristAidAdapter;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;
import com.lanrelor.rubik.healthpedia.fristaid.task.FirstAidSearchTask;
import com.lanrelor.rubik.healthpedia.model.ListItemFristAid;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

@SuppressWarnings("unused")
public class FirstAidSearchFragment extends PagedItemFragment<ListItemFristAid> {
    /**
     * Saved and restored by FirstAidSearchFragment$$Icicle, so a keyword set through setKeyword
     * survives recreation even though the arguments still hold the first keyword.
     */
    String keyword;

    public static FirstAidSearchFragment newInstance(String keyword) {
        FirstAidSearchFragment f = new FirstAidSearchFragment();
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        f.setArguments(b);
        return f;
    }

    /**
     * Changes only this field; the caller must also update the loader's params and refresh, as
     * FirstAidSearchActivity.search does.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            if (b != null) {
                keyword = b.getString("keyword");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Bundles.saveInstanceState(this, bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    protected List<ListItemFristAid> createListData() {
        return new ArrayList<ListItemFristAid>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Uses the keyword current when the loader is created, so later changes need setParams on
        // the loader.
        return new FirstAidSearchTask(getActivity(),this).setParams(keyword);
    }

    @Override
    protected FactoryAdapter<ListItemFristAid> createAdapter(List<ListItemFristAid> listData) {
        return new ListItemFristAidAdapter(getActivity(),listData);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if(this.isUsable()) {
            // The row is cast to ListItemFristAid, the type held by the list the adapter was built
            // with.
            ListItemFristAid model = (ListItemFristAid) l.getItemAtPosition(position);
            FristAidEvent departEvent = new FristAidEvent(model.id, model.name);
            BusProvider.getInstance().post(departEvent);
        }
    }
}

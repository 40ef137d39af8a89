/*
 * Lists floor or faculty entries in one of two modes chosen by the int extra "type". With type 0,
 * as HospitalViewActivity sends after a map tap, a ListFloorFacultyFragment for area id_2 is shown
 * at once and the passed keyword becomes the title. With any other type, as sent by that screen's
 * search button, a search box appears and the fragment is created on the first search. The three
 * fields go through the Icicle class, so a recreated activity restores them instead of rereading
 * the intent.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class FloorListActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    private ListFloorFacultyFragment fragment;
    private CustomSearchView searchView;
    String keywrod;
    int type=0;
    int id_2=0;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        init(bundle);
        if (type==0){
            new HeaderView(this).setTitle(keywrod);
        }else
            new HeaderView(this).setTitle(R.string.hospital_search_title);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle bundle) {
        // A null bundle means a fresh start, so the intent is the source; otherwise the saved
        // fields take precedence.
        if (bundle==null) {
           type = getIntent().getIntExtra("type",0);
           id_2 = getIntent().getIntExtra("id",0);
           keywrod = getIntent().getStringExtra("keywrod");
        }else{
            Bundles.restoreInstanceState(this, bundle);
        }
        if (type==0){
            setContentView(R.layout.layout_list_fragment);
            initUI();
        } else {
            setContentView(R.layout.layout_search_list_fragment);
            searchView = new CustomSearchView(this);
            searchView.setGoneButton(false)
            .setText(keywrod)
            .setHint(R.string.hospital_search_tip).setOnSearchListener(this);

        }

    }
    private void initUI() {
        fragment = ListFloorFacultyFragment.newInstance(id_2);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void search(String keywords) {
        // The first search creates the fragment; later searches reuse it and only request again
        // when the keyword changed, e.g. searching the same text twice sends one request.
        if(fragment == null) {
            keywrod= keywords;
            fragment = ListFloorFacultyFragment.newInstance(keywrod);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.list_container, fragment).commit();
        }else if (fragment != null && !keywrod.equals(keywords)){
            keywrod = keywords;
            fragment.request(keywords);
        }
    }

    @Override
    public boolean verify(String s) {
        // Accepts every input string.
        return true;
    }
}

/*
 * Hosts a SeqListFragment under a header titled from the "title" extra. The "from" extra, default
 * 0, picks the header button (back for 2, home otherwise). It also becomes the fragment's type,
 * which decides where its submit button leads.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class SequenceNumConditionActivity extends BaseFragmentActivity {

  int from = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_list_fragment);
    from = getIntent().getIntExtra("from",0);
    if(from == 2){
      new HeaderView(this).setTitle(getIntent().getStringExtra("title")).setBack();
    }else{
      new HeaderView(this).setTitle(getIntent().getStringExtra("title")).setHome();
    }
    init();
  }

  private void init() {
    replace(SeqListFragment.newInstance(from));
  }

  private void replace(Fragment f) {
    getSupportFragmentManager().beginTransaction().replace(R.id.list_container, f).commit();
  }
}

/*
 * Shows a static registration tips page: it loads the tips layout and sets the header title from
 * register_note_submit_4.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class UserRegisterMultTipsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_tips);
        new HeaderView(this).setTitle(getString(R.string.register_note_submit_4));
    }
}

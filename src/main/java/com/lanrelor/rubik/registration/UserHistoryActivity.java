/*
 * Hosts two history lists, bookings and registrations, and switches between them with two buttons
 * whose selected state marks the active list. The first list is chosen by the intent extra "type"
 * (0 for bookings, 1 for registrations), and the ID card is read from the "Treated" shared
 * preferences. When the activity is recreated, both values are restored from the saved Bundle
 * instead, through Icepick's Bundles and the fields that UserHistoryActivity$$Icicle writes. Each
 * switch builds a new fragment and puts it in place of whatever list_container holds.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class UserHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Package-private rather than private because UserHistoryActivity$$Icicle reads and assigns
     * these fields directly.
     */
    String idCard;

    int type;

    Button btn_book;
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_book_register);
        // Must run before init(), because init() picks the first list from type and passes idCard
        // on to it.
        init(savedInstanceState);
        init();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The default is the field's current value, 0, so a missing extra opens the bookings
            // list.
            type = getIntent().getIntExtra("type", type);
            idCard = SharedSaveUtils.getStringInfo(this, "Treated", "id_card");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {
        new HeaderView(this).setTitle(R.string.user_register_book_record_title);
        btn_book = BK.findById(this, R.id.btn_book);
        btn_book.setSelected(true);
        btn_book.setOnClickListener(this);
        btn_register = BK.findById(this, R.id.btn_register);
        btn_register.setOnClickListener(this);
        // This also runs after recreation, so a fragment restored by the framework is replaced
        // with a new one. Any type other than 0 or 1 leaves the container empty while the book
        // button stays selected.
        if (type == 0) {
            Book();
        }
        if (1 == type) {
            Register();
        }
    }

    public void Book() {
        btn_book.setSelected(true);
        btn_register.setSelected(false);
        replace(UserBookHistoryFragment.newInstance(idCard));
    }

    public void Register() {
        btn_book.setSelected(false);
        btn_register.setSelected(true);
        replace(UserRegisterHistoryFragment.newInstance(idCard));
    }

    private void replace(Fragment f) {
        // commitAllowingStateLoss lets a switch go through even after the state has been saved; if
        // the activity is then destroyed and restored, that change is lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, f).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores type and idCard so that init(Bundle) can restore them.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, UserHistoryActivity.class);
        if (view.getId() == R.id.btn_book) {
            Book();
        }
        if (view.getId() == R.id.btn_register) {
            Register();
        }
    }
}

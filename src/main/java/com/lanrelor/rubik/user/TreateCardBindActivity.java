/*
 * Lists treated cards passed in by the caller and lets the user bind one. Tapping an entry either
 * asks for confirmation and sends a bind request straight away, when the card already has a valid
 * phone and ID card, or opens a phone-entry screen that receives the card. The list comes from the
 * intent on first creation and from the saved bundle after recreation, and the adapter and click
 * handler both read that same array. A successful bind reported to onLoadFinish shows a toast and
 * opens the card manager screen.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class TreateCardBindActivity extends BaseLoadingActivity<Integer> {
    /**
     * Filled before init() runs, so the adapter and the click handler both index into the same
     * list; position i from the ListView maps directly to array.get(i).
     */
    ArrayList<UserTreateCardModel> array;
    private ListView treateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_bind);
        new HeaderView(this).setTitle(R.string.treate_card_bind_title);
        // The intent extra is read only on first creation; after recreation the restored list is
        // used, so a changed intent does not replace it.
        if (savedInstanceState == null) {
            array = getIntent().getParcelableArrayListExtra("datas");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        treateList = BK.findById(this, R.id.treat_card_list);
        treateList.setAdapter(new ListItemTreatCardAdapter(this, array));
        treateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, TreateCardBindActivity.class);
                final UserTreateCardModel data = array.get(i);

                // Cards with a valid phone and ID card can be bound directly; others need the phone form
                if (ValidUtils.isValidPhoneNumber(data.phone) && ValidUtils.isValidIdCard(data.id_card)) {
                    bindTreateCard(data);
                } else {
                    Intent intent = new Intent(TreateCardBindActivity.this, TreateCardBindWithPhoneActivity.class);
                    intent.putExtra("info", data);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        Bundles.saveInstanceState(this, state);
    }

    /**
     * Nothing is sent until the user confirms; cancel only closes the dialog.
     */
    private void bindTreateCard(final UserTreateCardModel data) {
        AlertDialog.Builder tip = new AlertDialog.Builder(this);
        tip.setTitle(R.string.tip);
        tip.setMessage(R.string.tip_bind);
        tip.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Sends the card's patient id, name, phone and ID card under the parameter names
                // the bind task is given here; the dialog is dismissed right after the request
                // starts.
                TreateCardBindTask treateCardBindTask = new TreateCardBindTask(TreateCardBindActivity.this, TreateCardBindActivity.this);
                treateCardBindTask.addParameter("patientId", data.patient_id);
                treateCardBindTask.addParameter("name", data.name);
                treateCardBindTask.addParameter("phone", data.phone);
                treateCardBindTask.addParameter("idCard", data.id_card);
                treateCardBindTask.request();
                dialogInterface.dismiss();
            }
        });
        tip.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        tip.create().show();

    }

    /**
     * Runs once the bind task finishes and reports success; it opens the card manager screen
     * without finishing this one.
     */
    @Override
    public void onLoadFinish(Integer t) {
        Toaster.show(this, R.string.tip_bind_success);
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }
}

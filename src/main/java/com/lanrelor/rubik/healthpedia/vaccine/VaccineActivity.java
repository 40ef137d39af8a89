/*
 * Entry screen for vaccine lookups, built from a wheel date picker, two buttons, a header button
 * and a search box. The two buttons open VaccineListActivity with the picked year, month and day
 * and a scope value that differs between them. The header button opens the notes screen. Submitted
 * search text goes to VaccineSearchActivity under the "keyword" key. ui() needs the layout set
 * first because it looks up views inside it.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;
import com.pelvofen.widget.date.WheelDatePicker;

import zj.health.patient.BK;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class VaccineActivity extends BaseActivity implements CustomSearchView.OnSearchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vaccine);
        ui();
        new HeaderView(this)
                .setTitle(R.string.vaccine_title).setRightBackgroud(R.drawable.ico_vaccine_note);
        searchView = new CustomSearchView(this);
        searchView
                .setEmpty(R.string.vaccine_search_tip)
                .setOnSearchListener(this)
                .setHint(R.string.vaccine_search_tip);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void ui() {
        datePicker = BK.findById(this, R.id.vaccine_wheel_date_picker);
        // The header's right-hand button, given its notes icon just below, opens
        // VaccineAboutActivity.
        findViewById(R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VaccineActivity.class);
                note();
            }
        });
        findViewById(R.id.vaccine_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VaccineActivity.class);
                all();
            }
        });
        findViewById(R.id.vaccine_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VaccineActivity.class);
                now();
            }
        });
    }

    WheelDatePicker datePicker;
    private CustomSearchView searchView;

	@Override
	public void search(String text) {
        Intent intent = new Intent(this, VaccineSearchActivity.class);
        // The "keyword" key must match KEYWORD, which VaccineSearchActivity.init reads.
        intent.putExtra("keyword", text);
        startActivity(intent);
	}

	@Override
	public boolean verify(String text) {
		// Returns true for any text, so every submitted text is passed on to search.
		return true;
	}

    public void note() {
        Intent intent = new Intent(this, VaccineAboutActivity.class);
        startActivity(intent);
    }

    public void all() {
        Intent intent = new Intent(this, VaccineListActivity.class);
        // Elements 0, 1 and 2 are sent as year, month and day, the keys VaccineListActivity.init
        // reads back with getLongExtra.
        long[] datetime = datePicker.getLongArrayTime();
        intent.putExtra("year", datetime[0]);
        intent.putExtra("month", datetime[1]);
        intent.putExtra("day", datetime[2]);
        // The L suffix keeps scope a long. VaccineListActivity reads it with getLongExtra, which
        // would give its default of 0 for an int extra.
        intent.putExtra("scope", 216L);
        startActivity(intent);
    }

    public void now() {
        Intent intent = new Intent(this, VaccineListActivity.class);
        long[] datetime = datePicker.getLongArrayTime();
        intent.putExtra("year", datetime[0]);
        intent.putExtra("month", datetime[1]);
        intent.putExtra("day", datetime[2]);
        // Same as all() except for the scope value, 3 here instead of 216.
        intent.putExtra("scope", 3L);
        startActivity(intent);
    }
}

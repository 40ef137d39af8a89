/*
 * Shows one doctor's photo, name, position, specialty and score, with an ask button that leads to
 * the question form. onCreate first loads doctor_item from the "doctor_model" Intent extra, or
 * hands the saved Bundle to Bundles on recreation. It then inflates the layout, looks up the views
 * in initView and fills them in putView, which reads doctor_item throughout. The ask button checks
 * the static AppContext.isLogin flag and opens either the login activity or QuestionSubmitActivity
 * with the doctor's user_id.
 */
package com.lanrelor.rubik.online.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.pelvofen.analytics.Analytics;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class OnLineDoctorQusetionListActivity extends BaseFragmentActivity {

    private HeaderView headerView;

    OnlineDoctorListItemModel doctor_item;
    private NetworkedCacheableImageView photo;
    private TextView name;
    private RatingBar ratingBar;
    private TextView position;
    private TextView especial_skill;
    private Button btn_ask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// Order matters here: state is loaded before the views are filled, and initView must run
		// before putView, because putView writes into the view fields that initView assigns and
		// would hit null views otherwise.
		init(savedInstanceState);
		setContentView(R.layout.layout_ask_online_qustion_list_fragment);
        initView();
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.online_ask_doctor_title);
        putView();
		Analytics.onEvent(this, this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        photo = BK.findById(this, R.id.doctor_photo);
        name = BK.findById(this, R.id.doctor_name);
        ratingBar = BK.findById(this, R.id.ratingBar1);
        position = BK.findById(this, R.id.doctor_position);
        especial_skill = BK.findById(this, R.id.doctor_especial_skill);

        btn_ask = BK.findById(this, R.id.ask_doctor);
        // The listener records the tap and then leaves the login decision to ask.
        btn_ask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OnLineDoctorQusetionListActivity.class);
                ask(v);
            }
        });

    }

    private void ask(View v) {
        if (!AppContext.isLogin) {
            //弹出登录选择页
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
            // The "from" extra is 1 here, unlike the -1 sent from DoctorItemPagerActivity.
            intent.putExtra("from", 1);
            startActivity(intent);

        } else {
            //提问提交页面
            Intent intent = new Intent(this, QuestionSubmitActivity.class);
            intent.putExtra("doctor_id", doctor_item.user_id);
            startActivity(intent);
        }
    }

    private void putView() {
        // The default doctor drawable is given as the placeholder while the photo at
        // doctor_item.photo is loaded.
        photo.loadImage(doctor_item.photo, new PicassoBitmapOptions(photo).placeholder(
                R.drawable.bg_default_doctor), null);
        name.setText(doctor_item.name);
        position.setText(doctor_item.position);
        // The specialty line is the localized prefix resource followed directly by the doctor's
        // skill text, with no separator added; a prefix "Specialty:" and the skill "cardiology"
        // give "Specialty:cardiology".
        especial_skill.setText(AppContext.getAppContext().getResources().getString(
                R.string.online_ask_doctor_especial_skill)
                + doctor_item.especial_skill);
        // score is cast to float because setRating takes a float.
        ratingBar.setRating((float) doctor_item.score);

    }

    /**
     * Swaps the fragment in list_container; passing true also records the swap on the back stack,
     * so Back restores the previous fragment.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            doctor_item = (OnlineDoctorListItemModel) getIntent().getSerializableExtra("doctor_model");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

}

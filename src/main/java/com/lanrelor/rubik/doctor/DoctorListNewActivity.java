/*
 * Shows one doctor's details, taken from the Parcelable "doctor_detail" intent extra. onCreate
 * inflates the layout and binds the views in ui(). init then fills name, title, specialty,
 * department and description, each trimmed, and starts the photo load with a themed placeholder.
 * class_id and class_name travel through saved state, while the doctor itself is re-read from the
 * intent on every creation.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.model.DoctorModel;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

/**
 * 医生详情
 */
@Instrumented
public class DoctorListNewActivity extends BaseLoadViewActivity<DoctorModel> {
    long class_id;
    String class_name;
    NetworkedCacheableImageView imageView;
    TextView name;
    TextView position;
    TextView good;
    TextView time;
    TextView place;
    TextView fee;
    TextView des;
    ProgressBar doctor_detail_loading;
    DoctorModel doctor;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        // The layout must be set before ui() looks up views, and ui() must run before init writes
        // text into them.
        setContentView(R.layout.layout_doctor_detail);
        ui();

        init(bundle);
        new HeaderView(this).setTitle(R.string.doctor_detail_title);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void ui() {

        imageView = BK.findById(this, R.id.doctor_detail_photo);
        name = BK.findById(this, R.id.doctor_detail_name);
        position = BK.findById(this, R.id.doctor_detail_position);
        good = BK.findById(this, R.id.doctor_detail_good_at);
        time = BK.findById(this, R.id.doctor_detail_out_patient_time);
        place = BK.findById(this, R.id.doctor_detail_out_patient_place);
        fee = BK.findById(this, R.id.doctor_detail_out_patient_fee);
        des = BK.findById(this, R.id.doctor_detail_out_patient_des);
        doctor_detail_loading = BK.findById(this, R.id.doctor_detail_loading);
        // The progress bar starts hidden; its id is also what loadResId hands the base class.
        doctor_detail_loading.setVisibility(View.GONE);

    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            doctor = getIntent().getParcelableExtra("doctor_detail");

        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
            // the doctor is not part of the saved state, take it from the intent again
            doctor = getIntent().getParcelableExtra("doctor_detail");
        }
        // Each field is trimmed before display, so a value like " Chief " shows as "Chief".
        name.setText(doctor.doctor_name.trim());
        position.setText(doctor.doctor_title.trim());
        good.setText(doctor.specialty.trim());
        place.setText(doctor.dept_name.trim());
        des.setText(doctor.doctor_des.trim());

        // The placeholder comes from Utils.getResId for R.attr.bg_default_doctor on this image
        // view and is shown while doctor_picurl loads.
        imageView.loadImage(doctor.doctor_picurl, new PicassoBitmapOptions(imageView).placeholder(Utils.getResId(imageView, R.attr.bg_default_doctor)), null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.doctor_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.doctor_detail_scroll;
    }

    @Override
    public void onLoadFinish(DoctorModel doctorModel) {

    }
}

/*
 * Shows a doctor's profile above a list of that doctor's comments. onCreate takes the doctor id
 * from the arguments or from the saved state, and onCreateView inflates a list layout with a
 * profile header view added to it. onActivityCreated then starts a DoctorDetailInfoTask for that
 * id and passes this fragment to it, and onLoadFinish fills the header and sets a comment adapter
 * from the returned model. The views must be bound before setRequest runs, because it switches
 * between the content and the progress views.
 */
package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.adapter.ListItemCommentAdapter;
import com.lanrelor.rubik.online.model.OnlineDoctorDetailModel;
import com.lanrelor.rubik.online.task.DoctorDetailInfoTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.activitys.base.BaseFragment;

public class DoctorDetailInfoFragment extends BaseFragment {
    /**
     * Id of the doctor to load. It comes from the "id" argument on first creation and from the
     * saved Bundle after the fragment is recreated.
     */
    int doctorId;
    int cp = 0;

    /**
     * The id goes into the arguments so a fragment rebuilt by the system still has it; onCreate
     * reads it back under the same "id" key.
     */
    public static DoctorDetailInfoFragment newInstance(int docId) {
        DoctorDetailInfoFragment instance = new DoctorDetailInfoFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", docId);

        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on a fresh start; after recreation the value saved in
        // onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            doctorId = getArguments().getInt("id");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so content and progress are already bound when setRequest
        // touches them.
        setRequest();
    }

    private TextView doctor_name;
    private TextView position;
    private NetworkedCacheableImageView doctor_photo;
    private TextView doctot_introduction;
    private RatingBar ratingBar1;
    private LinearLayout content;
    private ProgressBar progress;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.list_item_common_note, container, false);
        content = (LinearLayout) view.findViewById(R.id.content);
        progress = (ProgressBar) view.findViewById(R.id.progress);

        // The platform list id is used; the header below and the adapter in onLoadFinish both
        // attach to this list.
        list = (ListView) view.findViewById(android.R.id.list);

        // Inflated with no parent, so it can be added to the list as a header instead of into the
        // layout.
        View head = inflater.inflate(R.layout.online_doctor_desc, null);

        doctor_name = (TextView) head.findViewById(R.id.doctor_name);
        position = (TextView) head.findViewById(R.id.position);
        doctor_photo = (NetworkedCacheableImageView) head.findViewById(R.id.doctor_photo);
        doctot_introduction = (TextView) head.findViewById(R.id.doctot_introduction);
        ratingBar1 = (RatingBar) head.findViewById(R.id.ratingBar1);

        // The header is added before any adapter is set, which older platform versions require.
        list.addHeaderView(head);

        return view;
    }

    private void setRequest() {
        // The spinner is shown only while an activity is attached, but the request is sent either
        // way.
        if (getActivity() != null) {
            content.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
        DoctorDetailInfoTask task = new DoctorDetailInfoTask(getActivity(), this);
        task.setParams(doctorId);
        task.request();
    }

    /**
     * Returns early once the fragment is detached. A null model only restores visibility and
     * leaves the header and list as they were.
     */
    public void onLoadFinish(final OnlineDoctorDetailModel model) {
        if (getActivity() != null) {
            content.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else {
            return;
        }
        if (model != null) {
            doctor_name.setText(model.doctor.name);
            position.setText(model.doctor.position);
            doctot_introduction.setText(model.doctor.introduction);
            ratingBar1.setRating((float) model.doctor.score);
            ListItemCommentAdapter adapter = new ListItemCommentAdapter(getActivity(), model.comments);
            list.setAdapter(adapter);
            // The photo is loaded last, sized to a target of 70 wide by 80 high, and the default
            // doctor logo shows until it arrives.
            doctor_photo.loadImage(model.doctor.photo, new PicassoBitmapOptions(doctor_photo)
                            .setTargetHeight(80)
                            .setTargetWidth(70)
                            .placeholder(R.drawable.common_doctor_logo),
                    null);

        }
    }

    /**
     * Reloads by sending the same request again; when it finishes, a new adapter replaces the
     * comment list.
     */
    public void fresh() {
        setRequest();
    }
}

/*
 * Supplies FactoryAdapter with the list_item_doctor row layout and a holder that binds one
 * DoctorModel into a row. createFactory wraps a row view in a ViewHolder, which looks up the photo
 * and three text views once. init fills them from doctor_picurl, doctor_name, doctor_title and
 * specialty. The layout and view ids match the doctor search adapter, so both kinds of row look
 * alike.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.DoctorModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemDoctorAdapter extends FactoryAdapter<DoctorModel> {

    public ListItemDoctorAdapter(Context context, List<DoctorModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<DoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<DoctorModel> {
        NetworkedCacheableImageView image;
        TextView name, position, goodAt;

        public ViewHolder(View view) {
            // Views are looked up once per row here, so init only has to set values.
            image = BK.findById(view, R.id.doctor_photo);
            name = BK.findById(view, R.id.doctor_name);
            position = BK.findById(view, R.id.doctor_position);
            goodAt = BK.findById(view, R.id.doctor_good_at);
        }

        @Override
        public void init(DoctorModel e) {
            // While doctor_picurl loads, the image shows the drawable resolved from the
            // bg_default_doctor theme attribute.
            image.loadImage(e.doctor_picurl, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_default_doctor)), null);
            name.setText(e.doctor_name);
            position.setText(e.doctor_title);
            goodAt.setText(e.specialty);
        }
    }
}

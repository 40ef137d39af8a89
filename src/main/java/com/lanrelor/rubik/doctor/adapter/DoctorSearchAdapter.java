/*
 * Supplies FactoryAdapter with the list_item_doctor row layout and a holder that binds one
 * ListItemDoctor into a row. createFactory wraps a row view in a ViewHolder, which looks up the
 * photo and three text views once. init then fills them from an item: the photo loads from its
 * URL, and name, position and especial_skill fill the text views.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class DoctorSearchAdapter extends FactoryAdapter<ListItemDoctor> {
    public DoctorSearchAdapter(Context context, List<ListItemDoctor> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemDoctor> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemDoctor> {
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
        public void init(ListItemDoctor e) {
            // While the photo URL loads, the image shows the drawable resolved from the
            // bg_default_doctor theme attribute, which lets the placeholder follow the current
            // theme.
            image.loadImage(e.photo, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_default_doctor)), null);
            name.setText(e.name);
            position.setText(e.position);
            goodAt.setText(e.especial_skill);
        }
    }
}

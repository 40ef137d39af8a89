/*
 * Fills the rows of a doctor list with a photo loaded from the network and the doctor's name,
 * position, introduction and rating. The base adapter inflates the row layout, and createFactory
 * caches the five views in a ViewHolder. The one-argument init then binds each item into those
 * cached views.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Desc  在线门诊医生列表
 */
public class ListItemDoctorAdapter extends FactoryAdapter<OnlineDoctorListItemModel> {
    public ListItemDoctorAdapter(Context context, List<OnlineDoctorListItemModel> datas) {
        super(context, datas);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<OnlineDoctorListItemModel> {
        NetworkedCacheableImageView photo;
        TextView name;
        RatingBar ratingBar;
        TextView position;
        TextView especial_skill;

        public ViewHolder(View view) {
            photo = BK.findById(view, R.id.doctor_photo);
            name = BK.findById(view, R.id.doctor_name);
            ratingBar = BK.findById(view, R.id.ratingBar1);
            position = BK.findById(view, R.id.doctor_position);
            // The especial_skill field is bound to the good_job view and receives the item's
            // introduction text.
            especial_skill = BK.findById(view, R.id.good_job);

        }

        @Override
        public void init(OnlineDoctorListItemModel item) {
            // The default doctor image shows as a placeholder until the photo at item.photo loads;
            // no target size is set, unlike the image rows of the question-answer adapter.
            photo.loadImage(item.photo, new PicassoBitmapOptions(photo).placeholder(R.drawable.bg_default_doctor), null);
            name.setText(item.name);
            position.setText(item.position);
            especial_skill.setText(item.introduction);
            ratingBar.setRating((float) item.score);
        }

    }

    @Override
    protected ViewHolderFactory<OnlineDoctorListItemModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_ask_online_doctor_list_item;
    }
}

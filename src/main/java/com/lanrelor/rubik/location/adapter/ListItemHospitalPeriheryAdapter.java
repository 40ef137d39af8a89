/*
 * Fills a single-layout list of places near a hospital, showing each one's name, distance and
 * address. The adapter reads the distance format string from resources once and hands it to every
 * ViewHolder it creates. init formats the model's distance into it.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemHospitalPeriheryAdapter extends FactoryAdapter<ListItemHospitalPeriheryModel> {

    private final String distanceText;

    public ListItemHospitalPeriheryAdapter(Context context, List<ListItemHospitalPeriheryModel> datas) {
        super(context, datas);
        // The format string is resolved once here rather than on every bind. Its placeholder must
        // fit the type of model.distance, or String.format throws.
        distanceText = context.getString(R.string.baidu_distance);

    }

    @Override
    protected ViewHolderFactory<ListItemHospitalPeriheryModel> createFactory(View view) {
        return new ViewHolder(view, distanceText);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_hospital_perihery;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemHospitalPeriheryModel> {

        TextView name;
        TextView distance;
        TextView address;
        private String text;

        public ViewHolder(View view, String t) {
            name = (TextView) view.findViewById(R.id.hospital_perihery_name);
            distance = (TextView) view.findViewById(R.id.hospital_perihery_distance);
            address = (TextView) view.findViewById(R.id.hospital_perihery_address);
            this.text = t;

        }

        @Override
        public void init(ListItemHospitalPeriheryModel model) {
            name.setText(model.name);
            // The distance becomes the format's argument. For example, a format with a "%s"
            // placeholder and a distance of 300 gives "300" in that slot.
            distance.setText(String.format(text, model.distance));
            address.setText(model.address);

        }
    }

}

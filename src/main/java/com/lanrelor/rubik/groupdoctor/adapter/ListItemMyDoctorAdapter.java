/*
 * Binds ListItemMyDoctor records to rows of the list_item_group_doctor layout through the
 * FactoryAdapter base. That base gets the layout id and a per-row holder from the two overrides.
 * Each holder looks up its icon and text views once, and init then shows the item's name and
 * switches the icon on its is_read flag.
 */
package com.lanrelor.rubik.groupdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.groupdoctor.model.ListItemMyDoctor;
import com.umed.rubik.groupdoctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemMyDoctorAdapter extends FactoryAdapter<ListItemMyDoctor> {
    public ListItemMyDoctorAdapter(Context context, List<ListItemMyDoctor> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemMyDoctor> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_group_doctor;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemMyDoctor> {
        ImageView news;
        TextView text;

        public ViewHolder(View view) {
            news = BK.findById(view, R.id.news);
            text = BK.findById(view, R.id.text);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void init(ListItemMyDoctor item) {
            text.setText(item.name);
            // Only the exact string "1" passes false to setGone. Any other value passes true,
            // including an empty is_read or a null one (as the two-argument ListItemMyDoctor
            // constructor leaves it).
            if ("1".equals(item.is_read)) {
                ViewUtils.setGone(news, false);
            } else {
                ViewUtils.setGone(news, true);
            }
        }
    }
}

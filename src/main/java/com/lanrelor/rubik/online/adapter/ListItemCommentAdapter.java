/*
 * Shows user comments in one row layout with a name, the comment text, a date and a star rating.
 * createFactory builds a ViewHolder that caches the four views from the row's text1, text2, text3
 * and ratingBar1 ids. init then fills them for each item and parses the score string into a
 * rating.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineCommentModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemCommentAdapter extends FactoryAdapter<OnlineCommentModel> {
    /**
     * Builds the adapter without an initial list, while the other constructor takes the items up
     * front.
     */
    public ListItemCommentAdapter(Context context) {
        super(context);
    }

    public ListItemCommentAdapter(Context context, List<OnlineCommentModel> items) {
        super(context, items);
    }

    static class ViewHolder implements ViewHolderFactory<OnlineCommentModel> {
        TextView name, content, date;
        RatingBar ratingBar;

        public ViewHolder(View root) {
            name = BK.findById(root, R.id.text1);
            content = BK.findById(root, R.id.text2);
            date = BK.findById(root, R.id.text3);
            ratingBar = BK.findById(root, R.id.ratingBar1);
        }

        @Override
        public void init(OnlineCommentModel item, int position, FactoryAdapter<OnlineCommentModel> adapter) {
            name.setText(item.user_name);
            content.setText(item.content);
            date.setText(item.date);
            // score arrives as a string holding a number such as "4" or "4.5". A null or
            // unparseable score shows no stars.
            float rating = 0f;
            if (item.score != null) {
                try {
                    rating = Float.parseFloat(item.score);
                } catch (NumberFormatException e) {
                    rating = 0f;
                }
            }
            // A score of "4.5" gives 4.5f here; whether half a star shows depends on the bar's
            // step size in the layout.
            ratingBar.setRating(rating);
        }
    }

    @Override
    protected ViewHolderFactory<OnlineCommentModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_online_doctor_comment;
    }
}

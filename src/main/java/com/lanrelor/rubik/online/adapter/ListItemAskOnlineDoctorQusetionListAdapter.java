/*
 * Binds a list of question items to rows of one layout, each showing the patient name, the
 * question text and a star rating from the item's score. The base adapter takes the row layout
 * from getLayoutResourceId and gets a ViewHolder from createFactory that caches the three views
 * once, and init then fills those views for each item it is given.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAskOnlineDoctorQusetionListAdapter extends FactoryAdapter<OnlineQuestionListItemModel> {
    public ListItemAskOnlineDoctorQusetionListAdapter(Context context, List<OnlineQuestionListItemModel> datas) {
        super(context, datas);
    }

    static class ViewHolder implements ViewHolderFactory<OnlineQuestionListItemModel> {
        TextView userName;
        TextView content;
        RatingBar ratingBar;

        public ViewHolder(View view) {
            userName = BK.findById(view, R.id.user_name);
            content = BK.findById(view, R.id.content);
            ratingBar = BK.findById(view, R.id.rating_bar);

        }

        @Override
        public void init(OnlineQuestionListItemModel item, int position, FactoryAdapter<OnlineQuestionListItemModel> adapter) {
            userName.setText(item.patient_name);
            content.setText(item.question);
            // The cast is needed because RatingBar.setRating takes a float; the score's value is
            // passed on unchanged apart from its type.
            ratingBar.setRating((float) item.score);
        }
    }

    @Override
    protected ViewHolderFactory<OnlineQuestionListItemModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_ask_online_doctor_question_item;
    }
}

/*
 * Lists a doctor's questions, one row per item, with the patient's name, the question and a
 * rating. The base adapter takes the row layout from getLayoutResourceId and the ViewHolder from
 * createFactory, and init binds each item into the views cached there.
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

public class ListItemDoctorQuestionAdapter extends FactoryAdapter<OnlineQuestionListItemModel> {
    public ListItemDoctorQuestionAdapter(Context context, List<OnlineQuestionListItemModel> datas) {
        super(context, datas);
    }

    /**
     * Declared as an inner class, not a static one, so each holder keeps a reference to the
     * adapter that created it.
     */
    class ViewHolder  implements ViewHolderFactory<OnlineQuestionListItemModel> {
        private TextView text1;
        private TextView text2;
        private RatingBar ratingBar1;

        public ViewHolder(View view) {
            text1=BK.findById(view,R.id.text1);
            text2=BK.findById(view,R.id.text2);
            ratingBar1=BK.findById(view,R.id.ratingBar1);

        }

        @Override
        public void init(OnlineQuestionListItemModel item, int position, FactoryAdapter<OnlineQuestionListItemModel> adapter) {
            text1.setText(item.patient_name);
            // The int cast drops any fraction before setRating, so a score of 4.7 shows as 4.0.
            ratingBar1.setRating((int)item.score);
            text2.setText(item.question);

        }
    }

    @Override
    protected ViewHolderFactory<OnlineQuestionListItemModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_online_doctor_question;
    }

}

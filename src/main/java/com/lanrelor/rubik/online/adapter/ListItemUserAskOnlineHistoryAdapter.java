/*
 * Shows a user's history of online questions, one row per record with the doctor's name, the
 * creation time, the question text and an icon picked from the record's status. The base adapter
 * inflates list_item_user_ask_online_history_item, createFactory caches the four views in a
 * ViewHolder, and init binds each record.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.MyRecordModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemUserAskOnlineHistoryAdapter extends FactoryAdapter<MyRecordModel> {

    static class ViewHolder extends ViewHolderFactoryAdapter<MyRecordModel> {
        TextView doctor_name, question_time, question_content;
        ImageView question_type;

        public ViewHolder(View root) {
            doctor_name = BK.findById(root, R.id.doctor_name);
            question_time = BK.findById(root, R.id.question_time);
            question_content = BK.findById(root, R.id.question_content);
            question_type = BK.findById(root, R.id.question_type);

        }

        @Override
        public void init(MyRecordModel item) {
            // Status is matched as exact strings: "00", "01", "1", "2" and "3" choose icons 1 to 5
            // in that order, so "01" and "1" differ. The literal sits first in each equals, so a
            // null status matches none and throws nothing; a status outside the five sets no
            // background in this call.
            if("00".equals(item.status)){
                question_type.setBackgroundResource(R.drawable.ico_ask_online_question_type_1);
            }else if("01".equals(item.status)){
                question_type.setBackgroundResource(R.drawable.ico_ask_online_question_type_2);
            }else if("1".equals(item.status)){
                question_type.setBackgroundResource(R.drawable.ico_ask_online_question_type_3);
            }else if("2".equals(item.status)){
                question_type.setBackgroundResource(R.drawable.ico_ask_online_question_type_4);
            }else if("3".equals(item.status)){
                question_type.setBackgroundResource(R.drawable.ico_ask_online_question_type_5);
            }
            doctor_name.setText(item.doctor_name);
            question_time.setText(item.create_time);
            question_content.setText(item.content);
        }
    }

    public ListItemUserAskOnlineHistoryAdapter(
            Context context, List<MyRecordModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<MyRecordModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_user_ask_online_history_item;
    }
}

package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.activity.QuestionCommentActivity;
import com.lanrelor.rubik.online.model.MyRecordModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Lists the user's own question records, with status, points, time and an unread marker.
 */
public class ListItemMyRecordAdapter extends FactoryAdapter<MyRecordModel> {
    private Context mContext;


    public ListItemMyRecordAdapter(Context c, List<MyRecordModel> items) {
        super(c, items);
        this.mContext = c;
    }

    /**
     * This is an inner class rather than a static one, so the click listener can use the adapter's
     * mContext.
     */
    class ViewHolder implements ViewHolderFactory<MyRecordModel> {
        private LinearLayout icon_ask;
        private TextView content;
        private TextView score;
        private TextView online_statue;
        private TextView create_time;
        private Button give_point;
        private ImageView msg_icon;
        private TextView infoOnline;

        public ViewHolder(View view) {
            icon_ask=BK.findById(view,R.id.icon_ask);
            content=BK.findById(view,R.id.content);
            score=BK.findById(view,R.id.score);
            online_statue=BK.findById(view,R.id.online_statue);
            create_time=BK.findById(view,R.id.create_time);
            give_point=BK.findById(view,R.id.give_point);
            msg_icon=BK.findById(view,R.id.msg_icon);
            infoOnline=BK.findById(view,R.id.info_online);
        }

        @Override
        public void init(final MyRecordModel item, final int position, FactoryAdapter<MyRecordModel> adapter) {
            final MyRecordModel temp=item;

            score.setText(String.valueOf(item.point));
            create_time.setText(item.create_time);
            // Shown as "doctor | content"; a null field prints as "null".
            content.setText(item.doctor_name+" | "+item.content);


            // Calling equals on the constant keeps a null status from throwing. A status outside
            // 00, 01, 1, 2, 3 and 4 leaves both the status label and the button untouched.
            if("00".equals(item.status)){
                online_statue.setVisibility(View.VISIBLE);
                online_statue.setText(R.string.showTime_adapter_common_type1);
            }else if("01".equals(item.status)){
                online_statue.setVisibility(View.VISIBLE);
                online_statue.setText(R.string.showTime_adapter_common_type2);
            }else if("1".equals(item.status)){
                // Status "1" is the only one that offers the give-point button instead of a status
                // label.
                give_point.setVisibility(View.VISIBLE);
                give_point.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ListItemMyRecordAdapter.class);
                        Intent intent = new Intent(mContext, QuestionCommentActivity.class);
                        // QuestionCommentActivity receives type "1", the record's status, and its
                        // id as param_id.
                        intent.putExtra("type","1");
                        intent.putExtra("status", temp.status);
                        intent.putExtra("param_id", temp.id);
                        mContext.startActivity(intent);
                    }
                });
            }else if("2".equals(item.status)){
                online_statue.setVisibility(View.VISIBLE);
                online_statue.setText(R.string.showTime_adapter_common_type3);
            }else if("3".equals(item.status)){
                online_statue.setVisibility(View.VISIBLE);
                online_statue.setText(R.string.showTime_adapter_common_type4);
            }else if("4".equals(item.status)){
                online_statue.setVisibility(View.VISIBLE);
                online_statue.setText(R.string.showTime_adapter_common_type10);
            }

            // Only "1" shows the unread icon. INVISIBLE, rather than GONE, keeps its space so the
            // row layout does not shift.
            if("1".equals(item.is_read)){
                msg_icon.setVisibility(View.VISIBLE);
            }else{
                msg_icon.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected ViewHolderFactory<MyRecordModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_my_record;
    }
}

/*
 * Shows one FeePreSuccessListModel per row, using the list_item_succ_fee layout that
 * ListItemSuccFeeAdapter also binds. init writes dept_name into the name view and is_able_delete
 * into the status view.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.FeePreSuccessListModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemSuccPreFeeAdapter extends FactoryAdapter<FeePreSuccessListModel> {
    private Context mContext;

    public ListItemSuccPreFeeAdapter(Context context, List<FeePreSuccessListModel> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<FeePreSuccessListModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_succ_fee;
    }

    public class ViewHolder implements ViewHolderFactory<FeePreSuccessListModel> {

        private TextView name;
        private TextView status;

        public ViewHolder(View view) {
            // These ids match ListItemSuccFeeAdapter because both adapters bind
            // list_item_succ_fee.
            name = BK.findById(view, R.id.name);
            status = BK.findById(view, R.id.status);
        }

        @Override
        public void init(FeePreSuccessListModel item, int position, FactoryAdapter<FeePreSuccessListModel> adapter) {
            name.setText(item.dept_name);
            // The status view shows the raw is_able_delete value, not a status field, with no
            // translation into text.
            status.setText(item.is_able_delete);

        }
    }
}

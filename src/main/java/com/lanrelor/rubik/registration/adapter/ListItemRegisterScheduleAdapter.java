/*
 * Lists doctor slots under sticky date headers by combining FactoryAdapter rows with
 * StickyListHeadersAdapter headers. Rows with the same type value share a header, which shows the
 * date and weekday of the row it is built from. canRegister decides both whether a row can be
 * clicked, through isEnabled, and which booking label the row shows. The registration fee is
 * formatted from a string resource held in res.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterScheduleAdapter extends FactoryAdapter<ListItemRegisterDoctorModel> implements Filterable, StickyListHeadersAdapter {

    /**
     * Used only to format the fee text from the fee_tip string resource.
     */
    private Resources res;

    public ListItemRegisterScheduleAdapter(Context context, List<ListItemRegisterDoctorModel> datas, Resources res) {
        super(context, datas);
        this.res = res;
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterDoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_doctors;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is clickable only when at least one of its slots has regflag "1".
        ListItemRegisterDoctorModel model = getItem(position);
        return canRegister(model);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            // Uses the inflater inherited from FactoryAdapter and caches the holder in the view
            // tag for reuse.
            convertView = inflater.inflate(R.layout.list_item_sticky_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder)convertView.getTag();
        }

        holder.init(getItem(position), position, this);
        return convertView;
    }

    @Override
    public long getHeaderId(int position){
        // The sticky list starts a new header whenever this id changes between neighbouring rows.
        // The header text is taken from the row at this position, so rows sharing a type should
        // also share date and weekday.
        return items.get(position).type;
    }

    public class HeaderViewHolder {
        TextView tvHeader;
        public HeaderViewHolder(View view) {
            tvHeader = (TextView)view.findViewById(R.id.sticky_header);
        }

        public void init(ListItemRegisterDoctorModel item, int position, FactoryAdapter<ListItemRegisterDoctorModel> adapter) {
            tvHeader.setText(item.outp_date + "  " + item.week_name);
        }
    }

    /**
     * Scans the slot list and stops at the first regflag "1". An empty list gives false.
     */
    private boolean canRegister(ListItemRegisterDoctorModel model) {
        boolean flag = false;
        for (ListItemRegisterDoctorModel.Nos item:model.noss) {
            if(item.regflag.equals("1")) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorModel> {

        TextView name;
        TextView title;
        TextView time;
        TextView fee;
        TextView flag;

        public ViewHolder(View view){
            name = BK.findById(view, R.id.dept_name);
            title = BK.findById(view, R.id.doctor_title);
            time = BK.findById(view, R.id.time_interval);
            fee = BK.findById(view, R.id.registration_fee);
            flag = BK.findById(view, R.id.regflag);
        }

        @Override
        public void init(ListItemRegisterDoctorModel item, int position, FactoryAdapter<ListItemRegisterDoctorModel> adapter) {
            name.setText(item.doctor_name);
            title.setText(item.outp_type_name);
            time.setText(item.time_interval);

            // Chooses between the bookable and not-bookable labels with the same rule that
            // isEnabled uses for clicks.
            if (canRegister(item)) {
                flag.setText("可预约");
            } else {
                flag.setText("不可预约");
            }

            // registration_fee fills the placeholder in the fee_tip format string.
            fee.setText(res.getString(R.string.fee_tip, item.registration_fee));
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}

/*
 * Displays a run of consecutive dates, built from a start date and a list of placeholder strings.
 * The constructor parses the start date once. Each bind of an empty entry adds its position in
 * days to the start, formats the result and writes it back into the shared list, so later binds,
 * and any other holder of that list, reuse the stored text. ListItemFeeTimeAdapter builds the
 * placeholders and reads the filled values when a day is tapped.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemTimeAdapter extends FactoryAdapter<String> {
    Calendar start;
    /**
     * The caller's own list, kept so that init can overwrite placeholders in place.
     */
    List<String> items;
    /**
     * Locale.US keeps the digits ASCII whatever the device locale; the pattern matches the one
     * ListItemFeeTimeAdapter uses to count the days.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public ListItemTimeAdapter(Context context, List<String> datas, String start) {
        super(context, datas);
        items = datas;
        try {
            // start is created before parsing, so after a ParseException it keeps the current time
            // and the dates count from today.
            this.start = Calendar.getInstance();
            this.start.setTime(df.parse(start));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ViewHolderFactory<String> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee_time;
    }

    public class ViewHolder implements ViewHolderFactory<String> {

        private TextView itemName;

        public ViewHolder(View view) {
            itemName = BK.findById(view, R.id.item_name);
        }

        @Override
        public void init(String item, final int position, FactoryAdapter<String> adapter) {
            // For example, start parsed to day D and position 2 give D plus two days; a non-empty
            // entry is shown unchanged.
            if (TextUtils.isEmpty(item)) {
                Calendar temp = Calendar.getInstance();
                temp.setTime(start.getTime());
                temp.add(Calendar.DATE, position);
                item = df.format(temp.getTime());
                // Because the date is written back, it is computed once per entry; items must be
                // mutable and have one entry per row.
                items.set(position, item);
            }
            itemName.setText(item);
        }
    }
}

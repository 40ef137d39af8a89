/*
 * Renders one date range per row, with an expandable list of its days. init shows the range and a
 * status, builds one placeholder per day with getAllBetweenDateStr, and hands them to a nested
 * ListItemTimeAdapter that turns the placeholders into dates counted from administration_time.
 * Taps go to BusProvider.p: the toggle button sends the row position, and a day tap sends that
 * day's string. Expanded state is read from item.isExpend on every bind, and this class never
 * changes it.
 */
package com.lanrelor.rubik.fee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.FeeTimeModel;
import com.pelvofen.widget.LinearListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemFeeTimeAdapter extends FactoryAdapter<FeeTimeModel> {
    /**
     * Used for string lookups and for building the nested adapter.
     */
    private Context mContext;
    /**
     * A scratch holder for the day list of the row bound last, shared by every ViewHolder; init
     * copies it into a local before any listener captures it.
     */
    ArrayList<String> datas = new ArrayList<String>();

    public ListItemFeeTimeAdapter(Context context, List<FeeTimeModel> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<FeeTimeModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee_time_main;
    }

    public class ViewHolder implements ViewHolderFactory<FeeTimeModel> {


        private TextView itemName;
        private TextView visit;
        private LinearListView lv_list;
        private LinearLayout expend;
        private Button open;

        public ViewHolder(View view) {
            itemName = BK.findById(view, R.id.name);
            visit = BK.findById(view, R.id.visit);
            lv_list = BK.findById(view, R.id.fee_detail_time_list_item);
            expend = BK.findById(view, R.id.tv_time_expend);
            open = BK.findById(view, R.id.open);
        }

        @SuppressLint({"NewApi", "ResourceAsColor"})
        @Override
        public void init(final FeeTimeModel item, final int position, FactoryAdapter<FeeTimeModel> adapter) {
            itemName.setText(item.administration_time + "－" + item.release_time);
            try {
                // A ParseException from either date leaves the row with an empty day list instead
                // of failing the bind.
                datas = getAllBetweenDateStr(item.administration_time, item.release_time);
            } catch (ParseException e) {
                e.printStackTrace();
                datas = new ArrayList<String>();
            }
            // The listeners must capture this local and not the shared field, or a tap on one row
            // would read the day list of whichever row was bound last.
            final ArrayList<String> rowDates = datas;
            // The same list object is passed in, so dates that ListItemTimeAdapter writes into it
            // are seen later by the item-click handler.
            ListItemTimeAdapter expendAdapter = new ListItemTimeAdapter(mContext, rowDates, item.administration_time);
            lv_list.setAdapter(expendAdapter);

            // isExpend sets both the button label and the visibility of the day list, so the two
            // always agree after a rebind.
            if (item.isExpend) {
                open.setText(mContext.getString(R.string.fee_time_btn_1));
                expend.setVisibility(View.VISIBLE);
            } else {
                open.setText(mContext.getString(R.string.fee_time_btn_2));
                expend.setVisibility(View.GONE);
            }
            // Only an is_release of exactly "1" shows the visiting string; any other value, null
            // included, shows the fixed discharged text.
            if ("1".equals(item.is_release)) {
                visit.setText(mContext.getString(R.string.fee_search_times_visiting));

            } else {
                visit.setText("已出院");
            }

            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemFeeTimeAdapter.class);
                    // Sends the outer row position, captured as final, not a position in the inner
                    // list.
                    BusProvider.p(position);
                }
            });

            lv_list.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, long id) {
                    // Here position is the tapped day's index; once that day row has been bound,
                    // the list holds its formatted date, and before that an empty string.
                    BusProvider.p(rowDates.get(position));
                }
            });
        }
    }

    /**
     * Returns one empty placeholder per day from the start date to the end date inclusive;
     * the dates themselves are filled in by {@link ListItemTimeAdapter} when shown.
     */
    public static ArrayList<String> getAllBetweenDateStr(String statrDateStr, String endDateStr)
            throws ParseException {
        // Both dates are parsed as yyyy-MM-dd in the default locale and time zone; a bad format
        // throws ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date smdate = sdf.parse(statrDateStr);
        Date bdate = sdf.parse(endDateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        // Counts whole days between the parsed midnights. For an end two days after the start,
        // 172,800,000 ms / 86,400,000 = 2, and the loop then adds 3 placeholders because both ends
        // count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // An end before the start gives an empty list; the upper bound keeps the int cast below
        // from overflowing.
        if (between_days < 0 || between_days >= Integer.MAX_VALUE) {
            return new ArrayList<String>();
        }

        ArrayList<String> times = new ArrayList<String>((int) between_days + 1);
        for (int i = 0; i < between_days + 1; i++) {
            times.add("");
        }
        return times;
    }

}

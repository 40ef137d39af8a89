/*
 * Shows doctor-group entries two per list row, each row holding a GridView fed by a
 * DoctorGridItemAdapter over that row's slice of datas. A tap opens an add-doctor screen or a chat
 * screen, depending on type and status, and clears an unread flag. A long press offers a
 * confirmation dialog; on confirm, the adapter sends a DoctorAddOrDelTask request, removes the
 * entry from datas and refreshes. The long-press row and cell are turned back into a list index as
 * row * 2 + column, so datas must keep the order the rows were built from. The context is cast to
 * Activity to start screens and to build the task.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddMainActivity;
import com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorAddOrDelTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.utils.Toaster;

public class DoctorGroupRecordAdapter extends BaseAdapter {

    /**
     * Held by reference, so removals below change the caller's own list.
     */
    private List<ListItemDoctorGroupModel> datas;
    private Context context = null;

    public DoctorGroupRecordAdapter(Context c,
                                    List<ListItemDoctorGroupModel> datas) {
        context = c;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Two entries per row: 5 entries give 5 / 2 + 1 = 3 rows (indices 0-1, 2-3, 4). 4 entries
        // also give 3 rows, the last with an empty slice.
        return datas.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        // getView reads datas directly, so nothing here goes through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call without using convertView, so each row gets its
        // own GridView and listeners bound to its own slice.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_health_doctor_group, null);
        final GridView gridView = (GridView) view.findViewById(R.id.gridView);
        final List<ListItemDoctorGroupModel> hospitalAppGrid = new ArrayList<ListItemDoctorGroupModel>();

        // Row position covers datas indices position*2 and position*2+1, so row 2 takes 4 and 5.
        // Indices past the end and null entries are skipped, leaving 0 to 2 models. Grid positions
        // therefore index into hospitalAppGrid, not datas.
        for (int i = 0; i < 2; i++) {
            if (position * 2 + i < datas.size()
                    && datas.get(position * 2 + i) != null) {
                hospitalAppGrid.add(datas.get(position * 2 + i));
            }
        }

        DoctorGridItemAdapter adapter = new DoctorGridItemAdapter(context, hospitalAppGrid, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, DoctorGroupRecordAdapter.class);
                // This position is the cell within the row's slice, shadowing the outer row
                // position.
                ListItemDoctorGroupModel model = hospitalAppGrid.get(position);
                // Type "0" opens the add screen whatever the status. Otherwise status "1" opens
                // chat with name, id and type as extras, and any other status only shows a tip.
                if ("0".equals(model.type)) {
                    Intent intent = new Intent(context,
                            HealthDoctorAddMainActivity.class);
                    ((Activity) context).startActivity(intent);
                } else if ("1".equals(model.status)) {

                    Intent intent = new Intent(context, NewsInstantMessagingTalkActivity.class);
                    intent.putExtra("name", model.name);
                    intent.putExtra("id", model.id);
                    intent.putExtra("type", model.type);
                    ((Activity) context).startActivity(intent);
                } else {
                    Toaster.show(context, R.string.health_data_doctor_tip_3);
                }
                // Runs after any of the three branches. The model is the same object held in
                // datas, so clearing its flag and calling notifyDataSetChanged rebuilds the rows
                // with the new state.
                if ("1".equals(model.is_read)) {
                    model.is_read = "0";
                    notifyDataSetChanged();
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int location, long id) {
                ListItemDoctorGroupModel model = hospitalAppGrid.get(location);
                // Type "0" entries get no dialog. Status "2" leads to the ungroup dialog, status
                // "1" to the delete dialog, and any other status to nothing. Returning true
                // consumes the press, so no ordinary click follows it.
                if(!"0".equals(model.type)) {
                    if ("2".equals(model.status)) {
                        // position is the outer row and location the grid cell; both are passed on
                        // so the confirm handler can rebuild the datas index.
                        showNewsDialog(context, true, position, location, model);
                    } else if ("1".equals(model.status)) {
                        showDelDialog(context, true, position, location, model);
                    }
                }
                return true;
            }
        });
        return view;
    }

    public void showDelDialog(Context context, boolean isGoing, final int row,
                              final int column, final ListItemDoctorGroupModel model) {
        String msg = context.getString(R.string.dlg_delete_doctor, model.name);
        SpannableString spanString = new SpannableString(msg);
        // 修改字体颜色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // The span runs from index 4 up to 8 characters before the end, so the formatted message
        // must be at least 12 characters long or setSpan throws.
        spanString.setSpan(span, 4, spanString.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
                R.string.dlg_error);
        builder.setMessage(spanString);
        builder.setCancelable(true);

        // Only the positive button deletes; cancelling or dismissing the dialog leaves datas
        // untouched.
        builder.setPositiveButton(R.string.tip_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemDelete(row, column, model);
                    }
                }).setNegativeButton(R.string.tip_cancel, null);
        builder.show();
    }

    private void onItemDelete(final int row, final int column,
                              final ListItemDoctorGroupModel model) {
        // The request uses the model's own type and id. The local entry removed is row * 2 +
        // column, so row 1, column 1 removes index 3, and then all rows are rebuilt.
        new DoctorAddOrDelTask((Activity) context, (Activity) context, false).setParams(model.type, model.id).requestIndex();
        datas.remove(row * 2 + column);
        notifyDataSetChanged();
    }

    public void showNewsDialog(Context context, boolean isGoing, final int row,
                               final int column, final ListItemDoctorGroupModel model) {
        String msg = context.getString(R.string.dlg_delete_ungroup_doctor, model.name);
        SpannableString spanString = new SpannableString(msg);
        // 修改字体颜色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // Here the span stops one character before the end, so the message needs at least 5
        // characters.
        spanString.setSpan(span, 4, spanString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dlg_error);
        builder.setMessage(spanString);
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.tip_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemNewsDelete(row, column, model);
                    }
                }).setNegativeButton(R.string.tip_cancel, null);
        builder.show();
    }

    private void onItemNewsDelete(final int row, final int column,
                                  final ListItemDoctorGroupModel model) {
        // Unlike onItemDelete, the request sends the literal type "3" with target_id instead of
        // the model's type and id. The local removal follows the same row * 2 + column rule.
        new DoctorAddOrDelTask((Activity) context, (Activity) context, false).setParams("3", model.target_id).requestIndex();
        datas.remove(row * 2 + column);
        notifyDataSetChanged();
    }
}

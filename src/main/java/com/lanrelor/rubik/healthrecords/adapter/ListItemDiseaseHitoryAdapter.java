/*
 * Supplies an expandable tree view with disease history groups, each holding plain string child
 * lines. Groups come in through setItems, while children for a group arrive separately through
 * addChild, keyed by group position in a sparse array. Until addChild runs for a group, that group
 * reports zero children. Group rows show a type label picked from four strings loaded in the
 * constructor, plus the name, a time and a right-side icon that follows the expanded state.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;
import com.pelvofen.widget.treeview.BaseTreeViewAdapter;
import com.pelvofen.widget.treeview.TreeView;

import java.util.ArrayList;

import zj.health.patient.BK;

public class ListItemDiseaseHitoryAdapter extends BaseTreeViewAdapter {

    /**
     * Static labels filled by each constructor call; group holders read them, so an adapter must
     * be built before any group row binds.
     */
    public static String DISEASE_TYPE_NAME_1;
    public static String DISEASE_TYPE_NAME_2;
    public static String DISEASE_TYPE_NAME_3;
    public static String DISEASE_TYPE_NAME_4;

    // Expanded / collapsed group indicators
    public static Drawable d1;
    public static Drawable d2;

    private LayoutInflater mInflater;
    /**
     * Group data; stays null until setItems, and getGroupCount then reports 0.
     */
    private ArrayList<ListItemDiseaseHistoryModel> items;
    final Context context;

    public ListItemDiseaseHitoryAdapter(TreeView view, Context context) {
        super(view);
        this.context = context;
        DISEASE_TYPE_NAME_1 = context.getString(R.string.health_data_disease_type_1);
        DISEASE_TYPE_NAME_2 = context.getString(R.string.health_data_disease_type_2);
        DISEASE_TYPE_NAME_3 = context.getString(R.string.health_data_disease_type_3);
        DISEASE_TYPE_NAME_4 = context.getString(R.string.health_data_disease_type_4);
        d1 = context.getResources().getDrawable(R.drawable.ico_list_item_1);
        d2 = context.getResources().getDrawable(R.drawable.ico_list_item);
        mInflater = LayoutInflater.from(context);
        listItems = new SparseArray<>();
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller decides when the view
     * redraws.
     */
    public void setItems(ArrayList<ListItemDiseaseHistoryModel> items) {
        this.items = items;
    }

    /**
     * Child lines per group position; a missing key means that group has no children loaded.
     */
    private SparseArray<ArrayList<String>> listItems;

    /**
     * Replaces any list already stored for pos, then asks the view to redraw so an expanded group
     * shows its new children.
     */
    public void addChild(int pos, ArrayList<String> ls) {
        listItems.put(pos, ls);
        this.notifyDataSetChanged();
    }

    @Override
    public void onHeaderClick(int groupPosition, int state) {
        super.onHeaderClick(groupPosition, state);
        if (state == 1 && getChildrenCount(groupPosition) == 1) {
            getGroup(groupPosition);
        }
    }

    @Override
    @TargetApi(11)
    public void updateHeader(View v, int groupPosition, int childPosition, int alpha) {
        if (Build.VERSION.SDK_INT >= 11) {
            // View.setAlpha exists from API 11, so older devices keep the header opaque; alpha
            // arrives as 0 to 255, so 128 becomes about 0.50.
            v.setAlpha(alpha / 255f);
        }
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Relies on the group's list having been added through addChild.
        ArrayList<String> l = listItems.get(groupPosition, null);
        return l.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions, so an id is unique only within its own group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder h;

        // A recycled row reuses the holder kept in its tag instead of looking up its views again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_simple, parent, false);
            h = new ChildViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ChildViewHolder) convertView.getTag();
        }

        h.init(getChild(groupPosition, childPosition), childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<String> l = listItems.get(groupPosition, null);
        // Null means addChild has not run for this group, so the group shows no children.
        return l == null ? 0 : l.size();
    }

    @Override
    public ListItemDiseaseHistoryModel getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Zero while setItems has not been called.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position in items.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder h;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_health_disease, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        h.init(getGroup(groupPosition), groupPosition, this, isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolder {
        TextView key;
        TextView value;
        TextView time;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
            time = BK.findById(view, R.id.time);
        }

        public void init(ListItemDiseaseHistoryModel item, int position, ListItemDiseaseHitoryAdapter adapter, boolean isExpanded) {
            // item.type must parse as an integer; 1 to 3 pick their own label and any other number
            // falls to the fourth, so "7" shows DISEASE_TYPE_NAME_4.
            switch (Integer.valueOf(item.type)) {
                case 1:
                    this.key.setText(DISEASE_TYPE_NAME_1);
                    break;
                case 2:
                    this.key.setText(DISEASE_TYPE_NAME_2);
                    break;
                case 3:
                    this.key.setText(DISEASE_TYPE_NAME_3);
                    break;
                default:
                    this.key.setText(DISEASE_TYPE_NAME_4);
                    break;
            }
            this.value.setText(item.name);
            this.time.setText(item.time);

            // The icon sits right of the value text, using d1 while the group is expanded and d2
            // while it is collapsed.
            if (isExpanded) {
                this.value.setCompoundDrawablesWithIntrinsicBounds(null, null, d1, null);
            } else {
                this.value.setCompoundDrawablesWithIntrinsicBounds(null, null, d2, null);
            }

        }
    }

    static class ChildViewHolder implements HolderInter {
        TextView detail;

        public ChildViewHolder(View view) {
            // The simple child layout's only text view is found under the id value.
            this.detail = BK.findById(view, R.id.value);

        }

        public void init(String item, int childPosition) {
            this.detail.setText(item);
        }
    }

    /**
     * Init signature implemented by ChildViewHolder, taking the child string and its position
     * within the group.
     */
    interface HolderInter {
        void init(String item, int childPosition);
    }

    /**
     * Static, so one listener is shared by all instances; setting it replaces the previous one.
     */
    static OnGetDoctorDetailListener onGetDoctorDetailListener;

    public static void setOnGetDoctorDetailListener(OnGetDoctorDetailListener onGetDoctorDetailListener) {
        ListItemDiseaseHitoryAdapter.onGetDoctorDetailListener = onGetDoctorDetailListener;
    }

    /**
     * Callback carrying a doctor's id and name.
     */
    public interface OnGetDoctorDetailListener {
        void onGetDoctor(long DOCTORID, String DOCTORNAME);
    }
}

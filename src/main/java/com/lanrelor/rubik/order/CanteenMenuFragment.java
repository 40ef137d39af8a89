/*
 * Builds a canteen's menu screen with a category column, a dish column and an order list below.
 * onCreate reads the canteen from the arguments. onActivityCreated then either requests the menu
 * by canteen id or replays the menu it already holds. onLoadFinish fills the columns and wires the
 * taps: a category tap swaps the dish adapter and moves the white highlight, and a dish tap
 * appends to orderAdapter. The submit button posts the ids of the order rows and, on success,
 * replaces orderAdapter with the server's order. menuItems, last and orderAdapter are shared
 * across these callbacks.
 */
package com.lanrelor.rubik.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.order.adapter.ListItemCanteenMenuAdapter;
import com.lanrelor.rubik.order.adapter.ListItemCanteenSubMenuAdapter;
import com.lanrelor.rubik.order.adapter.ListItemOrderAdapter;
import com.lanrelor.rubik.order.model.CanteenModel;
import com.lanrelor.rubik.order.model.ListItemCanteenMenuModel;
import com.lanrelor.rubik.order.model.ListItemCanteenSubMenuModel;
import com.lanrelor.rubik.order.model.ListItemOrderModel;
import com.lanrelor.rubik.order.model.OrderModel;
import com.lanrelor.rubik.order.task.ListItemCanteenMenuTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.ui.OnSettingLoadFinishListener;
import zj.health.patient.ui.RequestBuilder;

/**
 * Shows one canteen's menu as two lists: categories in lvCategory and the dishes of the chosen
 * category in lvSubList. The data comes from ListItemCanteenMenuTask, which reports back through
 * the OnLoadingDialogListener callbacks. Tapped dishes go into the order list below the menu,
 * which is sent with the typed phone.
 */
@Instrumented
public class CanteenMenuFragment extends Fragment implements OnLoadingDialogListener<ArrayList<ListItemCanteenMenuModel>>{
    /**
     * Canteen whose id keys both the menu request and the order. onCreate reads it from the
     * arguments, so the fragment must be created through newInstance.
     */
    private CanteenModel model;
    /**
     * Last loaded menu. It stays on the fragment instance, so a later onActivityCreated can redraw
     * from it without another request.
     */
    private ArrayList<ListItemCanteenMenuModel> menuItems;
    private LinearLayout llMainContent;
    private ListView lvCategory;
    private ListView lvSubList;
    private TextView tvEmpty;
    private ProgressBar pbLoading;
    private ListView lvOrder;
    private EditText etPhone;
    private ListItemOrderAdapter orderAdapter;
    /**
     * Category row currently painted white. Null means none is highlighted yet, and only then does
     * the delayed first-row highlight act.
     */
    private View last;
    private String TAG = "Menu";


    /**
     * Use this factory method to create a new instance of
     * this fragment passing the created model.
     *
     * @return A new instance of fragment CanteenMenuFragment.
     */
    public static CanteenMenuFragment newInstance(CanteenModel model) {
        CanteenMenuFragment fragment = new CanteenMenuFragment();
        Bundle bundle = new Bundle();
        // The key "model" must match the one read in onCreate.
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View view = inflater.inflate(R.layout.layout_fragment_canteen_menu, container, false);

        llMainContent = BK.findById(view, R.id.main_content);
        lvCategory = BK.findById(view, R.id.category);
        lvSubList = BK.findById(view, R.id.sub_list);
        tvEmpty = BK.findById(view, R.id.empty);
        pbLoading = BK.findById(view, R.id.loading);
        lvOrder = BK.findById(view, R.id.order_list);
        etPhone = BK.findById(view, R.id.order_phone);

        // Starts empty. order() later replaces it, so the listeners read the field at tap time
        // rather than holding this instance.
        orderAdapter = new ListItemOrderAdapter(getActivity(), new ArrayList<ListItemOrderModel>());
        lvOrder.setAdapter(orderAdapter);
        // Tapping a chosen dish takes it out of the order again.
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CanteenMenuFragment.class);
                // remove ignores positions outside the current rows.
                orderAdapter.remove(position);
            }
        });
        BK.findById(view, R.id.order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CanteenMenuFragment.class);
                order();
            }
        });

        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        model = (CanteenModel) getArguments().getSerializable("model");
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null or empty menu triggers a request, so an earlier empty result is fetched again. A
        // non-empty menu means the view was rebuilt on this instance, and it is redrawn from
        // memory.
        if (menuItems == null || menuItems.size() == 0) {
            new ListItemCanteenMenuTask(getActivity(), this)
                    .addParam("id", String.valueOf(model.id)).requestIndex();
        } else {
            // The highlighted row belonged to the old view. Clearing last lets the delayed
            // highlight mark row 0 of the new list.
            last = null;
            onLoadFinish(menuItems);
        }
    }

    @Override
    public void show() {
        // Loading state hides both the menu and the empty text, so only the progress bar shows
        // until onLoadFinish.
        llMainContent.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss(Message msg) {

    }

    @Override
    public int getLoadingText() {
        return 0;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemCanteenMenuModel> t) {
        menuItems = t;
        Log.i(TAG, "onLoadFinish: " + t.size());
        pbLoading.setVisibility(View.GONE);
        // Example: a result with 0 categories shows tvEmpty only. A result with 3 categories shows
        // llMainContent, and the category list gets 3 rows.
        if (t.size() == 0) {
            llMainContent.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            llMainContent.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }

        lvCategory.setAdapter(new ListItemCanteenMenuAdapter(getActivity(), menuItems));

        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position,CanteenMenuFragment.class);
                // Repaints only when a different row is tapped: the new row turns white and the
                // previous one returns to light grey.
                if(view!=last){
                    view.setBackgroundColor(Color.WHITE);
                    if (last != null) {
                        last.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                    last=view;
                }

                // The tapped category's subMenu becomes a new dish adapter, replacing the dishes
                // shown before.
                ListItemCanteenMenuModel m = (ListItemCanteenMenuModel) lvCategory.getItemAtPosition(position);
                lvSubList.setAdapter(new ListItemCanteenSubMenuAdapter(getActivity(), m.subMenu));
            }
        });

        // Each tap on a dish adds one portion of it to the order.
        lvSubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CanteenMenuFragment.class);
                // A new ListItemOrderModel is wrapped around the dish on every tap, so tapping the
                // same dish twice gives two separate rows.
                orderAdapter.add(new ListItemOrderModel((ListItemCanteenSubMenuModel) lvSubList.getItemAtPosition(position)));
            }
        });

        // Preselects the first category's dishes so the right column is not blank after a
        // non-empty load.
        if (menuItems != null && menuItems.size() > 0) {
            lvSubList.setAdapter(new ListItemCanteenSubMenuAdapter(getActivity(), menuItems.get(0).subMenu));
            // Highlight the first category once the list has laid out its rows
            lvCategory.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getChildAt(0) is null until the list has laid out rows. The last == null
                    // check skips the highlight if the user already tapped a category within the
                    // 500 ms delay.
                    View first = lvCategory.getChildAt(0);
                    if (first != null && last == null) {
                        first.setBackgroundColor(Color.WHITE);
                        last = first;
                    }
                }
            }, 500);
        }


    }

    /**
     * Sends the chosen dishes and the typed phone to the canteen; the order list then shows the
     * order as the server stored it.
     */
    private void order() {
        // One id per order row, with duplicates kept. Example: rows for dishes 5, 5 and 8 send the
        // list [5,5,8].
        JSONArray foods = new JSONArray();
        for (int i = 0; i < orderAdapter.getCount(); i++) {
            foods.put(orderAdapter.getItem(i).id);
        }
        // The phone is sent exactly as typed; nothing here checks it.
        new RequestBuilder(getActivity())
                .api("ZY001004")
                .param("id", model.id)
                .param("tel", etPhone.getText().toString())
                .param("list", foods)
                .ok(R.string.canteen_order_success)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject obj) {
                        // The reply is wrapped in an OrderModel, which the finish listener below
                        // casts back.
                        return new OrderModel(obj);
                    }
                })
                .setSettingLoadFinishListener(new OnSettingLoadFinishListener() {
                    @Override
                    public void onSettingLoadFinish(Object obj) {
                        OrderModel order = (OrderModel) obj;
                        etPhone.setText(order.tel);
                        // The adapter is replaced rather than edited, so later removals and the
                        // next order() work on the server's list.
                        orderAdapter = new ListItemOrderAdapter(getActivity(), order.orderList);
                        lvOrder.setAdapter(orderAdapter);
                    }
                }).requestIndex();
    }

    @Override
    public void onPause() {
        // These lifecycle overrides only add trace calls around the framework's own handling.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

/*
 * Lists the user's treatment cards, lets the user unbind one and, depending on the "from" extra,
 * returns a tapped card to the caller. onStart requests the list through TreateCardListTask, and
 * onLoadFinish(List) builds the adapter and shows or hides the add button. A long click or an
 * onDelete event records the row in index_remove and opens a confirm dialog whose OK button starts
 * TreateCardUnbindTask; onLoadFinish(Integer) then removes that row. For from values 1 to 5 a tap
 * sets RESULT_OK with card data, saves the card through TreatedUtils and finishes.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.lanrelor.rubik.user.task.TreateCardListTask;
import com.lanrelor.rubik.user.task.TreateCardUnbindTask;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class TreateCardManagerActivity extends BaseLoadViewActivity<List<UserTreateCardModel>> implements View.OnClickListener {

    public static final String ACTION_SELECT_TREATECARD = "select_treate_card";

    private ListView cardsList;
    private Button addBtn;
    private ListItemTreatCardAdapter adapter;
    private TextView treateTip;
    /**
     * Adapter position of the card waiting to be unbound. It is set before the confirm dialog
     * opens and read by onLoadFinish(Integer) to remove that row, so it must match the id passed
     * to unBindCard.
     */
    private int index_remove;
    /**
     * Caller mode from the "from" intent extra, 0 when absent. The value 20 relabels the screen
     * for adding a patient, 1 to 5 make a tap return the card, and any other value makes taps do
     * nothing.
     */
    private int from;
    private HeaderView headerView;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_treate_card_manager);

        from = getIntent().getIntExtra("from", 0);

        headerView = new HeaderView(this);
        headerView.setTitle(R.string.treate_card_manager_title)
                .setBack();

        initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    @Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getName());
		super.onStart();

        // The request is made in onStart, not onCreate, so the list reloads each time the activity
        // returns to the front, for example after FirstTreateCardBindActivity binds a new card.
        TreateCardListTask task = new TreateCardListTask(this, this);
        task.request();
		ActivityInfo.endStartTrace(this.getClass().getName());
	}

    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
        BusProvider.r(this);
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.u(this);
    }

    @Subscribe
    public void onDelete(String id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (id.equals(adapter.getItem(i).id)) {
                index_remove = i;
            }
        }
        unBindCard(id);
    }

    private void initView() {
        treateTip = BK.findById(this, R.id.treate_tip);

        cardsList = BK.findById(this, R.id.treat_card_list);

        addBtn = BK.findById(this, R.id.add_btn);
        tip = BK.findById(this, R.id.tip_usercenter);

        addBtn.setOnClickListener(this);
        // Mode 20 shows the user-center tip and retitles both the header and the add button.
        if (from == 20) {
            tip.setVisibility(View.VISIBLE);
            addBtn.setText("添加就诊人");
            headerView.setTitle("添加就诊人");
        }
        cardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick ( AdapterView < ? > parent, View view,
                                      int position, long id ) {
                CrashTrail.getInstance().onItemClickEnter(view, position, TreateCardManagerActivity.class);
                // The tapped card is saved as the current card and also returned. Modes 1 and 5
                // put patient_id in the result (mode 1 adds name); modes 2 to 4 put the whole card
                // as a Parcelable under "data".
                UserTreateCardModel model = (UserTreateCardModel) adapter.getItem(position);
                switch (from) {
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("patient_id",
                                ((UserTreateCardModel) adapter.getItem(position)).patient_id);
                        intent.putExtra("name", ((UserTreateCardModel) adapter.getItem(position)).name);
                        setResult(RESULT_OK, intent);
                        TreatedUtils.SavedTreatedCard(TreateCardManagerActivity.this, model);
                        finish();
                        break;
                    case 2:
                        Intent intent2 = new Intent();
                        intent2.putExtra("data", (Parcelable) adapter.getItem(position));
                        setResult(RESULT_OK, intent2);
                        TreatedUtils.SavedTreatedCard(TreateCardManagerActivity.this, model);
                        finish();
                        break;
                    case 3:
                        Intent intent3 = new Intent();
                        intent3.putExtra("data", (Parcelable) adapter.getItem(position));
                        setResult(RESULT_OK, intent3);

                        TreatedUtils.SavedTreatedCard(TreateCardManagerActivity.this, model);

                        TreatedUtils.SavedTreatedCard(TreateCardManagerActivity.this, model);
                        finish();
                        break;
                    case 4:
                        Intent intent4 = new Intent();
                        intent4.putExtra("data", (Parcelable) adapter.getItem(position));
                        setResult(RESULT_OK, intent4);
                        TreatedUtils.SavedTreatedCard(TreateCardManagerActivity.this, model);
                        finish();
                        break;
                    case 5:
                        Intent intent5 = new Intent();
                        intent5.putExtra("patient_id",
                                ((UserTreateCardModel) adapter.getItem(position)).patient_id);
                        setResult(RESULT_OK, intent5);
                        TreatedUtils.SavedTreatedCard(TreateCardManagerActivity.this, model);
                        finish();
                    default:
                        break;
                }

            }

        });

        cardsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick ( AdapterView < ? > parent, View view,
                                             int position, long id ) {
                // Records the position before the dialog appears. Returning true consumes the long
                // press, so no item click follows.
                index_remove = position;
                unBindCard(((UserTreateCardModel) adapter.getItem(position)).id);
                return true;
            }

        });
    }

    @Override
    protected int loadResId() {
        // View ids handed to BaseLoadViewActivity for its loading and content areas.
        return R.id.loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.content_view;
    }

    @Override
    public void onLoadFinish(List<UserTreateCardModel> result) {
        // A null or empty result shows the empty-state tip in place of the list. The adapter is
        // not replaced here, so it keeps whatever an earlier load set.
        if (result == null || result.size() == 0) {
            treateTip.setVisibility(View.VISIBLE);
            cardsList.setVisibility(View.GONE);
            ViewUtils.setGone(addBtn, false);

        } else {
            treateTip.setVisibility(View.GONE);
            cardsList.setVisibility(View.VISIBLE);
            // A new adapter is built on every load. The add button hides at five or more cards:
            // with 5 cards it is gone, with 4 it shows.
            adapter = new ListItemTreatCardAdapter(TreateCardManagerActivity.this, result);
            cardsList.setAdapter(adapter);
            if (adapter.getCount() >= 5) {
                addBtn.setVisibility(View.GONE);
            } else {
                addBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the unbind result and removes the row at index_remove without reloading. It then
     * reapplies the five-card rule, so going from 5 cards to 4 brings the add button back.
     */
    public void onLoadFinish(Integer id) {
        Toaster.showLong(this, R.string.tip_unbind_success);
        adapter.remove(index_remove);
        if (adapter.getCount() >= 5) {
            addBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick ( View v ) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.add_btn:
                // Opens FirstTreateCardBindActivity only below the limit; when the user comes
                // back, onStart reloads the list.
                if (isTreateCardNumReachMax()) {
                    Toaster.show(this, R.string.tip_max_4_cards);
                } else {
                    Intent intent = new Intent(TreateCardManagerActivity.this,
                            FirstTreateCardBindActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private boolean isTreateCardNumReachMax () {
        // Counts the ListView's child views, that is the rows currently laid out, and reports the
        // limit at five or more.
        return cardsList.getChildCount() >= 5;
    }

    private void unBindCard ( final String id ) {
        // Only asks for confirmation. Nothing is sent until OK, which starts TreateCardUnbindTask
        // with the card id; the caller has already set index_remove. Cancel just closes the
        // dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.tip_unbind);
        b.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener() {
            public void onClick ( DialogInterface dialog, int whichButton ) {
                TreateCardUnbindTask task = new TreateCardUnbindTask(
                        TreateCardManagerActivity.this,
                        TreateCardManagerActivity.this);
                task.setParameter(id);
                task.request();
                dialog.dismiss();
            }
        });
        b.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick ( DialogInterface dialog, int which ) {
                dialog.dismiss();
            }
        });
        b.create().show();
    }

    /**
     * Sizes the ListView to show every row without scrolling. Each row is measured unconstrained
     * and the dividers between rows are added; for example, three 100-pixel rows with a 2-pixel
     * divider give 300 + 2 × 2 = 304.
     */
    private void setTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}

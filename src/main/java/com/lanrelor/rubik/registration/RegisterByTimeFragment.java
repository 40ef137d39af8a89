/*
 * Lets the user pick one of the next seven days from a row of date tabs and lists the doctors
 * available that day in an expandable list. Tapping a doctor row builds a RegisterSubmitInfo and
 * opens RegisterConfirmActivity. onAttach rebuilds the holder's by-time list into exactly seven
 * entries, one per day starting tomorrow, each taking the doctors of an entry with the same date.
 * onCreateView adds one TextView tab per entry, and selectDateListener keeps selectedDateIndex,
 * the highlighted tab and the list adapter in step. Lifecycle overrides add ActivityInfo trace
 * calls around the superclass calls.
 */
package com.lanrelor.rubik.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.registration.adapter.ListItemDoctorByTimeAdapter;
import com.lanrelor.rubik.registration.interfaces.DoctorListHolder;
import com.lanrelor.rubik.registration.model.ListItemDoctorByTime;
import com.lanrelor.rubik.registration.model.ListItemRegisterByTime;
import com.lanrelor.rubik.registration.model.RegisterSubmitInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import zj.health.patient.BK;

/**
 * 按时间挂号
 */
@Instrumented
public class RegisterByTimeFragment extends Fragment {
    /**
     * Indexes both byTimeList and the children of llDateList, which line up because fillDateList
     * adds one tab per entry in order. It starts at 0, so tomorrow is selected first, and it keeps
     * its value when the view is rebuilt.
     */
    int selectedDateIndex = 0;
    ArrayList<ListItemRegisterByTime> byTimeList;
    DoctorListHolder doctorListHolder;
    String clinic_class;

    HorizontalScrollView hsvDatesScroll;
    ExpandableListView lvDoctorList;
    TextView tvEmpty;
    LinearLayout llDateList;

    /**
     * Pixel width of each date tab, computed in fillDateList from the screen width.
     */
    int dateViewWidth;

    public static RegisterByTimeFragment newInstance(String clinic_class) {
        Bundle args = new Bundle();
        args.putString("clinic_class", clinic_class);
        RegisterByTimeFragment fragment = new RegisterByTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(bundle);
        clinic_class = getArguments().getString("clinic_class");
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    @Override
    public void onAttach(android.app.Activity context) {
        super.onAttach(context);
        doctorListHolder = (DoctorListHolder) context;
        // The holder's list is only used as a lookup here; the field is replaced below by the
        // seven-day list.
        byTimeList = doctorListHolder.getDoctorList().byTimeList ;

        ArrayList<ListItemRegisterByTime> tempList = new ArrayList<>();
        // One entry per day: i = 0 adds one day to today, i = 6 adds seven, so the range is
        // tomorrow through a week from today.
        for (int i = 0; i < 7; i++) {
            // A fresh Calendar each pass, because add changes it in place; add rolls over month
            // and year ends, so the last day of a month plus one gives the first of the next.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i + 1);

            final ListItemRegisterByTime item = new ListItemRegisterByTime(null);
            // The US locale gives ASCII digits, so the string compares equal to the holder's
            // outp_date values and substring(5) can later cut it to MM-dd.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            item.outp_date = df.format(cal.getTime());

            // EEEE with the China locale gives the full Chinese weekday name shown on each tab's
            // first line.
            SimpleDateFormat df1 = new SimpleDateFormat("EEEE", Locale.CHINA);
            item.week_name = df1.format(cal.getTime());

            tempList.add(item);

            // Matches on the exact date string. If several holder entries share a date, the last
            // one wins. A day with no match keeps the doctorByTimeList set by the constructor.
            // Each holder entry's outp_date must be non-null.
            for (int j = 0; j < byTimeList.size(); j++) {
                if (byTimeList.get(j).outp_date.equals(item.outp_date)) {
                    item.doctorByTimeList = byTimeList.get(j).doctorByTimeList;
                }
            }
        }
        // Holder entries whose dates fall outside the seven-day window are dropped from here on.
        byTimeList = tempList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View view = inflater.inflate(R.layout.layout_fragment_register_by_date, container, false);

        hsvDatesScroll = BK.findById(view, R.id.dates_scroll);
        lvDoctorList = BK.findById(view, R.id.doctor_list);
        tvEmpty = BK.findById(view, R.id.empty);
        llDateList = BK.findById(view, R.id.date_list);

        // The empty text shows whenever the selected day's adapter has no groups.
        lvDoctorList.setEmptyView(tvEmpty);
        lvDoctorList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups never expand because this listener returns true, so the group position is
                // also the flat position getItemAtPosition expects.
                ListItemDoctorByTime doctorByTimeItem = (ListItemDoctorByTime) lvDoctorList.getItemAtPosition(groupPosition);
                // The date comes from the selected tab's entry, while the schedule details come
                // from the tapped doctor row.
                ListItemRegisterByTime registerByTime = byTimeList.get(selectedDateIndex);

                RegisterSubmitInfo info = new RegisterSubmitInfo();
                info.schedule_id = doctorByTimeItem.schedule_id;
                info.dept_name = doctorByTimeItem.dept_name;
                info.doctor_name = doctorByTimeItem.doctor_name;
                info.outp_date = registerByTime.outp_date;
                info.time_interval = doctorByTimeItem.time_interval;
                info.outp_type_name = doctorByTimeItem.outp_type_name;
                info.registration_fee = doctorByTimeItem.registration_fee;

                Intent intent = new Intent(getActivity(), RegisterConfirmActivity.class);
                intent.putExtra("register_submit_info", info);
                intent.putExtra("clinic_class",clinic_class);
                startActivity(intent);
                return true;
            }
        });

        // Must run after llDateList is found and after onAttach has built byTimeList.
        initDateList();
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;

    }

    /**
     * Creates the tabs, gives each the shared listener, then calls performClick on the tab at
     * selectedDateIndex. That way the first highlight and adapter are set by the same path a user
     * tap takes. The tab must exist, which the seven entries from onAttach ensure.
     */
    public void initDateList() {
        fillDateList();

        for (int i = 0; i < llDateList.getChildCount(); i++) {
            llDateList.getChildAt(i).setOnClickListener(selectDateListener);
        }

        llDateList.getChildAt(selectedDateIndex).performClick();
    }

    View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, RegisterByTimeFragment.class);
            // The old tab is cleared before the index changes; on the first call both indexes can
            // name the same tab, which selectDate then marks again.
            deselectDate(selectedDateIndex);
            // Returns -1 only if v is not a child of llDateList; this listener is attached only to
            // those children.
            selectedDateIndex = findSelectedDateIndex(v);

            // selectDate makes the tab unclickable, so repeat taps on the current day are ignored
            // until deselectDate re-enables it.
            selectDate(selectedDateIndex);

            ListItemRegisterByTime registerByTime = byTimeList.get(selectedDateIndex);

            lvDoctorList.setGroupIndicator(null);
            // A new adapter for each selection replaces the whole doctor list with the chosen
            // day's doctors.
            lvDoctorList.setAdapter(new ListItemDoctorByTimeAdapter(getActivity(), registerByTime.doctorByTimeList));
        }
    };

    private void selectDate(int index) {
        TextView currentSelectedDateView = (TextView) llDateList.getChildAt(index);
        currentSelectedDateView.setTextColor(Color.WHITE);
        currentSelectedDateView.setSelected(true);
        currentSelectedDateView.setClickable(false);
    }

    private void deselectDate(int index) {
        TextView lastSelectedDateView = (TextView) llDateList.getChildAt(index);
        lastSelectedDateView.setTextColor(Color.BLACK);
        lastSelectedDateView.setSelected(false);
        lastSelectedDateView.setClickable(true);
    }

    private void fillDateList() {

        WindowManager wm = getActivity().getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        // Sizes tabs so five and a half fit the screen width, and adding 0.5 rounds to the nearest
        // pixel: a 1080 px screen gives 1080 / 5.5 = 196.36, plus 0.5 = 196.86, truncated to 196.
        dateViewWidth = (int) ((double) screenWidth / 5.5 + 0.5);

        // Clears earlier tabs so rebuilding the view does not add a second set.
        llDateList.removeAllViews();

        for (int i = 0; i < byTimeList.size(); i++) {
            TextView dateView = new TextView(getActivity());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dateViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            dateView.setLayoutParams(lp);
            dateView.setGravity(Gravity.CENTER);
            dateView.setBackgroundResource(R.drawable.bg_doctor_list_date);
            // substring(5) drops the "yyyy-" prefix, leaving MM-dd on the second line under the
            // weekday.
            dateView.setText(byTimeList.get(i).week_name + "\n" +
                    byTimeList.get(i).outp_date.substring(5));

            llDateList.addView(dateView);
        }


    }

    /**
     * Compares by identity against each tab and returns -1 when none matches.
     */
    private int findSelectedDateIndex(View v) {
        int selectedDateIndex = -1;
        for (int i = 0; i < llDateList.getChildCount(); i++) {
            if (llDateList.getChildAt(i) == v) {
                selectedDateIndex = i;
                break;
            }
        }
        return selectedDateIndex;
    }

    /**
     * Converts dp to pixels with the display density and truncates any fraction.
     */
    private int dpToPx(int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
        return (int) px;
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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

/*
 * Shows one question of a questionnaire: its title, its options in a checkable list, its position
 * as "seq/count", and back and forward buttons. The question and total count arrive as fragment
 * arguments or, after recreation, from saved state. The buttons do not move pages themselves; they
 * post a PositionEvent with seq minus or plus one on the bus, and QuestionListActivity either
 * turns its pager or, past the last question, moves on to the symptom list. Tapping an option
 * hands the row's position and view to the adapter's update.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.symptom.adapter.ListItemCheckAdapter;
import com.lanrelor.rubik.symptom.event.PositionEvent;
import com.lanrelor.rubik.symptom.model.ListItemQuestion;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.activitys.base.BaseFragment;

public class QuestionFragment extends BaseFragment {

    ListItemQuestion listItemQuestion;

    int count;

    TextView title;
    Button last;
    Button next;
    TextView current;
    ListView listView;
    private ListItemCheckAdapter adapter;

    public static QuestionFragment newInstance(
            ListItemQuestion listItemQuestion, int count) {
        QuestionFragment f = new QuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable("questions", listItemQuestion);
        args.putInt("count", count);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields come from arguments only on a first creation; with saved state they come from the
        // Bundle.
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            if (b != null) {
                count = b.getInt("count");
                listItemQuestion = (ListItemQuestion) b.getParcelable("questions");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void adapter() {
        // Built once per fragment instance, so a recreated view is given the same adapter object.
        if (adapter == null) {
            adapter = new ListItemCheckAdapter(getActivity(),
                    listItemQuestion.items);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            if (b != null) {
                count = b.getInt("count");
                listItemQuestion = (ListItemQuestion) b.getParcelable("questions");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.layout_fragment_symptom_question,
                container, false);
        // ui binds the views and listeners that onViewCreated then fills, so it must run before
        // the view is returned.
        ui(view);
        return view;
    }

    private void ui(View view) {
        title = BK.findById(view, R.id.symptom_question_title);
        last = BK.findById(view, R.id.last);
        next = BK.findById(view, R.id.next);
        current = BK.findById(view, R.id.symptom_question_current);
        listView = BK.findById(view, R.id.list_view);
        last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, QuestionFragment.class);
				last();
			}
		});
        next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, QuestionFragment.class);
				next();
			}
		});
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(listItemQuestion.title);
        // Labels are chosen in this order: a one-question set shows a disabled first button and
        // submit; seq 1 disables the back button; seq equal to count shows submit. Example: seq 3
        // of 3 gives last and submit, seq 2 of 3 gives last and next.
        if (count == 1) {
            last.setText(R.string.frist);
            last.setBackgroundResource(R.drawable.bg_frist_select);
            last.setEnabled(false);
            next.setText(R.string.submit);
        } else if (listItemQuestion.seq == 1) {
            last.setText(R.string.frist);
            last.setBackgroundResource(R.drawable.bg_frist_select);
            last.setEnabled(false);
            next.setText(R.string.next);
        } else if (listItemQuestion.seq == count) {
            last.setText(R.string.last);
            next.setText(R.string.submit);
        } else {
            last.setText(R.string.last);
            next.setText(R.string.next);
        }
        // Example: seq 2 and count 5 show "2/5".
        current.setText(String.valueOf(listItemQuestion.seq + "/" + count));
        adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	CrashTrail.getInstance().onItemClickEnter(view, position, QuestionFragment.class);
                adapter.update(position, view);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BK.reset(this);
    }

    public void next (){
    	// On the final question this posts seq + 1, which exceeds count and ends the questionnaire
    	// in QuestionListActivity.
    	BusProvider.getInstance().post(new PositionEvent(listItemQuestion.seq + 1, count));
    }
    
    public void last (){
    	// The back button is disabled on the first question, so its click cannot post position 0
    	// from there.
    	BusProvider.getInstance().post(new PositionEvent(listItemQuestion.seq -1, count));
    }
}

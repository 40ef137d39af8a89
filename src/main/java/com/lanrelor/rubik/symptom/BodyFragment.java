/*
 * Lists the body parts as plain text rows, taken from the front and rear body maps of the sex
 * saved in preferences. Areas from both maps are merged and each area id is kept once, so the row
 * order matches parts. Tapping a row posts a BodyEvent with the part's id and name on the shared
 * bus.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.symptom.event.BodyEvent;
import com.pelvofen.widget.imagemap.ParseMap;
import com.pelvofen.widget.imagemap.PolyArea;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.activitys.base.BaseFragment;

/**
 * The body parts as a list: the areas of the front and rear body maps of the saved sex, each part
 * once. A tap posts a BodyEvent, like a tap on the body photo.
 */
public class BodyFragment extends BaseFragment {

    private ArrayList<PolyArea> parts;

    /**
     * type is kept in the arguments as the caller passes it.
     */
    public static BodyFragment newInstance(int type) {
        BodyFragment f = new BodyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_symptom_body_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<PolyArea> areas;
        // A true result from getSymptomSex loads the man maps, false loads the women maps; the
        // front map is read before the rear one.
        if (SharedPresUtils.getSymptomSex(getActivity())) {
            areas = ParseMap.parsePoly(getActivity(), R.xml.man_up);
            areas.addAll(ParseMap.parsePoly(getActivity(), R.xml.man_down));
        } else {
            areas = ParseMap.parsePoly(getActivity(), R.xml.women_up);
            areas.addAll(ParseMap.parsePoly(getActivity(), R.xml.women_down));
        }
        parts = new ArrayList<PolyArea>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Keeps the first area of each id; for example, if both maps hold an area with id 5, only
        // the front one becomes a row. ids.contains makes this a linear scan per area.
        for (PolyArea area : areas) {
            if (!ids.contains(area.id)) {
                ids.add(area.id);
                parts.add(area);
                names.add(area.name);
            }
        }
        ListView list = BK.findById(view, R.id.list_view);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item_singel_key,
                R.id.list_item_single_key_text, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(v, position, BodyFragment.class);
                // parts and names were filled in the same order, so the row position indexes parts
                // directly.
                PolyArea part = parts.get(position);
                BusProvider.getInstance().post(new BodyEvent(part.id, part.name));
            }
        });
    }
}

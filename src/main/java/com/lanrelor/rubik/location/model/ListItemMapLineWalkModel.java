/*
 * Row model for ListItemMapLineWalkAdapter: step rows need the step constructor, while the int
 * constructor leaves step null, which only the start and end holders accept.
 */
package com.lanrelor.rubik.location.model;

import com.baidu.mapapi.search.route.WalkingRouteLine;

import zj.health.patient.model.TypeModel;

public class ListItemMapLineWalkModel extends TypeModel {
    public WalkingRouteLine.WalkingStep step;
    public int start_end;
    public boolean isCurrentSelect = false;

    public ListItemMapLineWalkModel(int s) {
        start_end = s;
        step = null;
    }

    public ListItemMapLineWalkModel(WalkingRouteLine.WalkingStep s) {
        start_end = 0;
        step = s;
    }
}

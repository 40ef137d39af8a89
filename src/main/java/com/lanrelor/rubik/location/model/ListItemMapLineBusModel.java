/*
 * Holds one transit step for a list row, or no step: the int constructor sets only start_end and
 * leaves step null, while the step constructor sets start_end to 0.
 */
package com.lanrelor.rubik.location.model;

import com.baidu.mapapi.search.route.TransitRouteLine;

import zj.health.patient.model.TypeModel;

public class ListItemMapLineBusModel extends TypeModel {

    public TransitRouteLine.TransitStep step;
    public int start_end;
    public boolean isCurrentSelect = false;

    public ListItemMapLineBusModel(int s) {
        start_end = s;
        step = null;
    }

    public ListItemMapLineBusModel(TransitRouteLine.TransitStep s) {
        start_end = 0;
        step = s;
    }

}

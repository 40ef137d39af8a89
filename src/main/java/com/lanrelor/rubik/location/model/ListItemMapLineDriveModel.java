/*
 * Holds one driving step for a list row, or no step: the int constructor sets only start_end and
 * leaves step null, while the step constructor sets start_end to 0.
 */
package com.lanrelor.rubik.location.model;

import com.baidu.mapapi.search.route.DrivingRouteLine;

import zj.health.patient.model.TypeModel;

public class ListItemMapLineDriveModel extends TypeModel {

    public DrivingRouteLine.DrivingStep step;
    public int start_end;

    public boolean isCurrentSelect = false;

    public ListItemMapLineDriveModel(int s) {
        start_end = s;
        step = null;
    }

    public ListItemMapLineDriveModel(DrivingRouteLine.DrivingStep s) {
        start_end = 0;
        step = s;
    }

}

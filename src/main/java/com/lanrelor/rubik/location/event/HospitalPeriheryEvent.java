package com.lanrelor.rubik.location.event;

import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import java.util.List;

/**
 * Posted by the nearby-places list: status 0 carries a loaded page of one category (flag 1
 * medicine store, 2 hotel, 3 bank, 4 station); any other status is how the request ended (200
 * when it came back).
 */
public class HospitalPeriheryEvent {
    public int status;
    public int flag;
    public boolean isEmpty;
    public List<ListItemHospitalPeriheryModel> datas;

    public HospitalPeriheryEvent(int status, int flag, boolean isEmpty, List<ListItemHospitalPeriheryModel> datas) {
        this.status = status;
        this.flag = flag;
        this.isEmpty = isEmpty;
        this.datas = datas;
    }
}

// Stand-in for Baidu's vehicle info of a bus or subway step (the line's title).
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private final String title;

    public VehicleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

// Stand-in for Baidu's location fix: a position read from a setting by the LocationClient stand-in.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres; a position from a setting is exact. */
    public float getRadius() {
        return 0f;
    }
}

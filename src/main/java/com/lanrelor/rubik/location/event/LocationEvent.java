package com.lanrelor.rubik.location.event;

/**
 * A place picked in the nearby-places list, to be shown on the map.
 */
public class LocationEvent {
    public double latitude;
    public double longitude;
    public String title;

    public LocationEvent(double latitude, double longitude, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
    }
}

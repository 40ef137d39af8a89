package com.lanrelor.rubik.disease.event;

/**
 * A tapped disease department: its id and name, posted on the bus for the host activity.
 */
public class DepartEvent {
    public long id;
    public String name;

    public DepartEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}

package com.lanrelor.rubik.healthpedia.event;

/**
 * Posted on the bus when a first-aid class or entry is tapped: its id and name.
 */
public class FristAidEvent {
    public long id;
    public String name;

    public FristAidEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}

package com.lanrelor.rubik.healthpedia.event;

/**
 * Posted on the bus when a vaccine of the schedule list is tapped: its id and name.
 */
public class VaccineEvent {
    public long id;
    public String name;

    public VaccineEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}

package com.lanrelor.rubik.symptom.event;

/**
 * Posted on the bus when a body part is chosen, on the body photo or in the body list.
 */
public class BodyEvent {
    public long id;
    public String name;

    public BodyEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}

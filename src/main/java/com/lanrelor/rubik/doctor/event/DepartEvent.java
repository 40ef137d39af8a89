/*
 * Holds a department id and name pair, both set by the constructor.
 */
package com.lanrelor.rubik.doctor.event;

public class DepartEvent {
    public String id;
    public String name;

    public DepartEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

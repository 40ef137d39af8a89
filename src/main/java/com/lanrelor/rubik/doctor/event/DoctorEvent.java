/*
 * Holds a doctor id and name pair, both set by the constructor.
 */
package com.lanrelor.rubik.doctor.event;

public class DoctorEvent {
    public String id;
    public String name;
    public DoctorEvent(String id,String name){
        this.id = id;
        this.name = name;
    }
}

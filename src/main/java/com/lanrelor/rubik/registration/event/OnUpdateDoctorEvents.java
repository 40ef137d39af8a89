package com.lanrelor.rubik.registration.event;

/**
 * Event posted when a doctor of the booking tree is opened without loaded schedules: the group
 * position (where the rows are to be added) and the doctor's name.
 */
public class OnUpdateDoctorEvents {
    public int position;
    public String doctor_name;

    public OnUpdateDoctorEvents(int position, String doctor_name) {
        this.position = position;
        this.doctor_name = doctor_name;
    }
}

package com.lanrelor.rubik.registration.event;

/**
 * Event posted when a department of the same-day registration list is chosen: its code and name.
 */
public class RegisterDepartEvent {
    public String dept_code;
    public String dept_name;

    public RegisterDepartEvent(String dept_code, String dept_name) {
        this.dept_code = dept_code;
        this.dept_name = dept_name;
    }
}

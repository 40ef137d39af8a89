/*
 * Exposes a DoctorList through one getter for any implementing class.
 */
package com.lanrelor.rubik.registration.interfaces;

import com.lanrelor.rubik.registration.model.DoctorList;

public interface DoctorListHolder {
    DoctorList getDoctorList();
}

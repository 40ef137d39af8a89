package com.lanrelor.rubik.medicine.event;

/**
 * Posted on the bus when a deeper level of the medicine class list leaves the screen.
 */
public class MedicineDetachEvent {
}

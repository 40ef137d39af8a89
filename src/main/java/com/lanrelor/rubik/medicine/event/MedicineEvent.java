package com.lanrelor.rubik.medicine.event;

/**
 * Posted on the bus when a row of the medicine class list is tapped: flag 1 is a class to open in
 * place, any other flag a medicine to show; class_id is the row's id.
 */
public class MedicineEvent {
    public int flag;
    public long class_id;
    public long relation_id;
    public String name;

    public MedicineEvent(int flag, long class_id, long relation_id, String name) {
        this.flag = flag;
        this.class_id = class_id;
        this.relation_id = relation_id;
        this.name = name;
    }
}

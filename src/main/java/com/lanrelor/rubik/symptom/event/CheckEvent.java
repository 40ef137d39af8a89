package com.lanrelor.rubik.symptom.event;

/**
 * Posted on the bus when an answer option of a question is checked or unchecked.
 */
public class CheckEvent {
    public long id;
    public boolean isCheck;

    public CheckEvent(long id, boolean isCheck) {
        this.id = id;
        this.isCheck = isCheck;
    }
}

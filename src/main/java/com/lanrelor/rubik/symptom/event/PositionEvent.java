package com.lanrelor.rubik.symptom.event;

/**
 * Posted on the bus by a question page: the 1-based page to show next, out of count pages.
 */
public class PositionEvent {
    public int position;
    public int count;

    public PositionEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }
}

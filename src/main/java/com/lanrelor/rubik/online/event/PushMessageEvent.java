/*
 * Holds one public type string, set at construction, as a message event.
 */
package com.lanrelor.rubik.online.event;

public class PushMessageEvent {
    public String type;
    public  PushMessageEvent(String type){
        this.type =type;
    }
}

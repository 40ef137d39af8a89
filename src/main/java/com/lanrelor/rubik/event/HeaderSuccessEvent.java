package com.lanrelor.rubik.event;

/**
 * Posted on the bus when the home header's banners have been refreshed.
 */
public class HeaderSuccessEvent {
}

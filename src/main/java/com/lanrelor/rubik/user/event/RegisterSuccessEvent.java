package com.lanrelor.rubik.user.event;

/**
 * Posted on the bus when a register, password or user info request has succeeded.
 */
public class RegisterSuccessEvent {
}

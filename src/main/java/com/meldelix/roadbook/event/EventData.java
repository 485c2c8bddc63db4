/*
 * Plain result holder: a code, cancelled and success flags, and a message.
 */
package com.meldelix.roadbook.event;

public class EventData {
    public int code;
    public boolean cancelled;
    public boolean success;
    public String message;
}

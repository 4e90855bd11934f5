/*
 * Event exposing an int isAttention value through a read-only getter.
 */
package com.quaratra.planet.event;

public class ConvertViewPageEvent {

    private int isAttention;

    public ConvertViewPageEvent() {
    }

    public int getIsAttention() {
        return isAttention;
    }
}

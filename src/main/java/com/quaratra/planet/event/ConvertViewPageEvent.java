package com.quaratra.planet.event;

/**
 * isAttention is never assigned another value here, so getIsAttention always returns 0.
 */
public class ConvertViewPageEvent {

    private int isAttention;

    public ConvertViewPageEvent() {
        isAttention = isAttention;
    }

    public int getIsAttention() {
        return isAttention;
    }
}

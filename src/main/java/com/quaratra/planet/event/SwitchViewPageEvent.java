package com.quaratra.planet.event;

public class SwitchViewPageEvent {

    private int isAttention;

    /**
     * isAttention is passed through unchanged for the receiver to pick which page to switch to.
     */
    public SwitchViewPageEvent(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsAttention() {
        return isAttention;
    }
}

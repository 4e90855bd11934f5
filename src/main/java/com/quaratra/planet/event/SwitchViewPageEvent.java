package com.quaratra.planet.event;

public class SwitchViewPageEvent {

    private int pageIndex;

    /**
     * pageIndex is passed through unchanged for the receiver to pick which page to switch to.
     */
    public SwitchViewPageEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}

/*
 * Event carrying a single star domain id, set at construction and read through its getter.
 */
package com.quaratra.planet.event;

public class ShowImgViewEvent {

    private String starDomainId;

    public ShowImgViewEvent(String starDomainId) {
        this.starDomainId = starDomainId;
    }

    public String getStarDomainId() {
        return starDomainId;
    }
}

/*
 * Event carrying a star domain id and a choose type, both set only at construction and read back
 * through getters.
 */
package com.quaratra.planet.event;

public class RefreshViewEvent {

    private String starDomainId;
    private String chooseType;

    public RefreshViewEvent(String starDomainId, String chooseType) {
        this.starDomainId = starDomainId;
        this.chooseType = chooseType;
    }

    public String getStarDomainId() {
        return starDomainId;
    }

    public String getchooseType() {
        return chooseType;
    }
}

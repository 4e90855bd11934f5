package com.quaratra.planet.entity;

/** A row of the likes received or of the visitors: who, and when. */
public class ZAndFkEntity {
    public String userId;
    /**
     * accid is the IM account; userId is the app's own id.
     */
    public String accid;
    public String userHeadimg;
    public String userNickname;
    /**
     * As the server sent it, as text.
     */
    public String time;

    public String getUserId() {
        return userId;
    }
}

/*
 * Header data for a P2P view: friend type, both head images, the friend's nickname, a star domain
 * name, a greeting, a match value and identicalLabelList. All of it is kept in private fields,
 * each behind a getter and a setter that touch only that field.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class P2PTopHeadEntity {

    /**
     * goodFriendType and matchValue default to 0 when never set, so a stored 0 cannot be told
     * apart from a missing value.
     */
    private int goodFriendType;
    private String friendUserHeadimg;
    private String starDomainName;
    private String friendUserNickname;
    private String chatGreetingsMsg;
    /**
     * userHeadimg and friendUserHeadimg are two separate images with separate accessors.
     */
    private String userHeadimg;
    private int matchValue;
    private List<String> identicalLabelList;

    public int getGoodFriendType() {
        return goodFriendType;
    }

    public void setGoodFriendType(int goodFriendType) {
        this.goodFriendType = goodFriendType;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public String getStarDomainName() {
        return starDomainName;
    }

    public void setStarDomainName(String starDomainName) {
        this.starDomainName = starDomainName;
    }

    public String getFriendUserNickname() {
        return friendUserNickname;
    }

    public void setFriendUserNickname(String friendUserNickname) {
        this.friendUserNickname = friendUserNickname;
    }

    public String getChatGreetingsMsg() {
        return chatGreetingsMsg;
    }

    public void setChatGreetingsMsg(String chatGreetingsMsg) {
        this.chatGreetingsMsg = chatGreetingsMsg;
    }

    public int getMatchValue() {
        return matchValue;
    }

    public void setMatchValue(int matchValue) {
        this.matchValue = matchValue;
    }

    public String getFriendUserHeadimg() {
        return friendUserHeadimg;
    }

    public void setFriendUserHeadimg(String friendUserHeadimg) {
        this.friendUserHeadimg = friendUserHeadimg;
    }

    /**
     * Returns the stored list itself, or null if never set; a caller's changes to it show up in
     * this entity.
     */
    public List<String> getIdenticalLabelList() {
        return identicalLabelList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up through the
     * getter.
     */
    public void setIdenticalLabelList(List<String> identicalLabelList) {
        this.identicalLabelList = identicalLabelList;
    }
}

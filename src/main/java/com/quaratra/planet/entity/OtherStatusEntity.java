/*
 * One post as seen on another user's page: author, text, images, counts, and isDz and isFollow
 * held as Strings.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class OtherStatusEntity {

    public String userHeadimg;
    public String userNickname;
    public String content;
    public String img;
    public String url;
    public String addressNames;
    public String blogId;
    public String userId;
    public String userSex;
    public int blogFabulousNumber;
    public int praiseNum;
    public String isDz;
    public String accid;
    public String blogText;
    /**
     * blogImgsList and blogImgs are separate fields; neither is derived from the other.
     */
    public List<String> blogImgsList;
    public String blogImgs;
    public String isFollow;

    public String commentNum;
    public String insertTime;

}

/*
 * Profile header data for a user: age, match value, nickname and images, friend and gift counts,
 * follow, block and VIP state, voice fields, links and a list of label titles.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class MineTopEntity {

    public String age;
    public String matchValue;
    public String userNickname;
    public String userHeadimg;
    public String userSex;
    public String userVipPrivilegeImg;
    public String userGoodFriendNumber;
    public String userGiftNumber;
    public String invitationBanner;
    /**
     * isFollow is an int while isBlock and isVip are Strings, so the first is compared as a number
     * and the others as text.
     */
    public int isFollow;
    public List<UserLabelListBean> userLabelList;
    public String starCoinMoneyAll;

    public String accid;

    public String userHeadimgVip;
    public String isBlock;
    public String countFabulous;
    public String isVip;
    public String vipUrl;
    public String vipBanner;
    public String url;
    public String goodFriendUserNumber;

    public String userVoice;
    public String userVoiceType;

    public String isViewUserGift;
    public String invitationUrl;

    /**
     * Labels here carry only a title, with no id or checked state as in LabelClassfiyListEntity.
     */
    public static class UserLabelListBean {

        public String labelTitle;
    }
}

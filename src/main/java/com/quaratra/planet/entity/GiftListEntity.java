/*
 * Wraps a list of gift records, each with the gift's image and name, a time, a star coin amount
 * and a user's head image and nickname.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GiftListEntity {

    public List<UserGiftListBean> userGiftList;

    public static class UserGiftListBean implements MultiItemEntity {

        public String giftImg;
        public String giftName;
        public String insertTime;
        public String starCoinMoney;
        public String userHeadimg;
        public String userNickname;

        @Override
        public int getItemType() {
            // Every record reports type 1, so they all share one layout in a multi-type adapter.
            return 1;
        }
    }
}

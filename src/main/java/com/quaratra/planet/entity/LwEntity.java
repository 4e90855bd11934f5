package com.quaratra.planet.entity;

import java.util.List;

/** The gift catalogue and the star coins the user has to give with. */
public class LwEntity {
    public List<GiftListBean> giftList;
    /**
     * The coins the user holds.
     */
    private int starCoinMoneyAll;

    public int getStarCoinMoneyAll() {
        return starCoinMoneyAll;
    }

    public static class GiftListBean {
        public String giftId;
        public String giftName;
        public String giftImg;
        /**
         * A gift's cost in star coins, sent as text. Parse it before comparing it with
         * getStarCoinMoneyAll().
         */
        public String starCoinMoney;

        public String getGiftName() {
            return giftName;
        }

        public String getStarCoinMoney() {
            return starCoinMoney;
        }
    }
}

/*
 * Profile and wallet data for the "mine" page: ids and IM account, nickname and images, coupon and
 * cash amounts, VIP and shop state, and three nested lists of banners and copy records. Nearly all
 * fields are public Strings, numbers included. A few also have getters or setters that touch the
 * same public fields.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class MineEntity {
    public String url;
    public String phone;
    public String nickName;
    public String isBackstage;
    public String state0;
    public String state1;
    public String state2;
    public String state3;
    public String state4;
    public String imgs;
    public String uid;
    public String urls;

    public String userId;
    public String accid;
    public String accidToken;
    public String systemAudioUrl;
    public String coupon;
    /**
     * Money values such as coupon, cash and sumCash are text, so arithmetic needs parsing first,
     * e.g. new BigDecimal("12.50").
     */
    public String cash;
    public String aliStr;
    public String sumCoupon;
    public String sumCash;
    public List<BannerBean> banner;
    public String exOrderCount;
    public String incomeMoney;
    public String expenditureMoney;
    public String sumCouponNotUsed;
    public String userPhone;
    /**
     * nickName and userNickname are separate fields; one is never filled from the other.
     */
    public String userNickname;
    public String userHeadimg;
    public String userImg;
    public String userSex;
    public String userIncomeCoupon;
    public String userProfit;
    public String userCash;
    public String userCashTotle;
    public String userConstellation;
    /**
     * user_birthday and userBirthday are separate fields, so a value stored in one is not visible
     * through the other.
     */
    public String user_birthday;
    public String userFrozenCoupon;
    public String userCoupon;
    public String userCashBlockade;
    public String shopId;
    public String userBirthday;
    public String shopState;
    public String userGiveCoupon;
    public String userCouponFrozen;
    public List<EquityBannerBean> equityBanner;
    public List<EquityCopywritingsBean> equityCopywritings;
    public String isVip;
    public String invitationQrCode;

    /**
     * These accessors read and write the public fields directly, so field access and accessor
     * calls see the same value.
     */
    public String getExOrderCount() {
        return exOrderCount;
    }

    public void setExOrderCount(String exOrderCount) {
        this.exOrderCount = exOrderCount;
    }

    public String getSumCoupon() {
        return sumCoupon;
    }

    public void setSumCoupon(String sumCoupon) {
        this.sumCoupon = sumCoupon;
    }

    public String getSumCash() {
        return sumCash;
    }

    public void setSumCash(String sumCash) {
        this.sumCash = sumCash;
    }

    /**
     * sumCouponNotUsed has a setter but no getter; read the public field.
     */
    public void setSumCouponNotUsed(String sumCouponNotUsed) {
        this.sumCouponNotUsed = sumCouponNotUsed;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this entity.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * BannerBean has to_id; EquityBannerBean has the same fields without it. The two classes are
     * unrelated and cannot be assigned to each other.
     */
    public static class BannerBean {

        public String banner_id;
        public String banner_img;
        public String banner_url;
        public String banner_type;
        public String banner_background;
        public String banner_sort;
        public String insert_time;
        public String to_id;
        public String to_type;
    }

    public static class EquityBannerBean {

        public String banner_id;
        public String banner_img;
        public String banner_url;
        public String banner_type;
        public String banner_background;
        public String banner_sort;
        public String insert_time;
        public String to_type;
    }

    /**
     * Same shape as SystemConfigEntity and CashDataEntity.CashRuleBean, but a distinct type.
     */
    public static class EquityCopywritingsBean {

        public String systemId;
        public String systemKey;
        public String systemValue;
        public String systemMsg;
        public String groupBy;
        public String insertTime;
        public String updateTime;
        public String startTime;
        public String endTime;
        public String orderBy;
        public String pageNum;
        public String pageSize;
    }
}

/*
 * Star coin store data: coin balances, invitation and VIP banners and links, and a list of
 * packages. Each package has a price, a coin amount, an activity flag and an iOS product id.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class StarCoinEntity {

    public String starCoinMoney;
    public String sysStarCoinMoney;
    public String invitationBanner;
    public String starCoinMoneyAll;
    public String invitationUrl;
    public String url;
    public String vipBanner;   //星币界面VIP的banner
    public List<StarCoinPackageListBean> starCoinPackageList;
    public String vipUrl; //星币界面VIP的超链接

    public static class StarCoinPackageListBean {

        public String activityName;
        public String endTime;
        public String groupBy;
        public String hide;
        public String insertTime;
        public String iosProductId;
        public String isActivity;
        public String orderBy;
        public String pageNum;
        public String pageSize;
        public String starCoinMoney;
        /**
         * payMoney and starCoinMoney are text, so they must be parsed before any price or total is
         * computed.
         */
        public String payMoney;
        public String starCoinPackageId;
        public String startTime;
        /**
         * The only non-String field in a package; it starts false on each new object.
         */
        public boolean isCheck;
    }
}

/*
 * Holds a star coin bill result: an overall amount plus a list of bill entries, each with type,
 * amount, time and description, all kept as strings.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class myBillListEntity {
    /**
     * starCoinBillType : 1
     * starCoinMoney : 0.01
     * insertTime : g
     * billDesc : 小明对小虎充值了一百个星币
     */

    public String starCoinMoneyAll;
    public List<StarCoinBillListBean> starCoinBillList;

    public static class StarCoinBillListBean {
        public String starCoinBillType;
        public String starCoinMoney;
        public String insertTime;
        public String billDesc;
    }
}

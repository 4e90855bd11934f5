/*
 * Data for a cash-out screen: the account and money amounts as strings, plus a list of rule
 * records.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class CashDataEntity {

    public String account;
    public String exchange;
    public String giftStarCoinMoney;
    public String money;
    public String sumMoney;
    public List<CashRuleBean> cashRule;

    /**
     * Same fields as SystemConfigEntity, but the two classes are unrelated, so converting means
     * copying field by field.
     */
    public static class CashRuleBean {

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

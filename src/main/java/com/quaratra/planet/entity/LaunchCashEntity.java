/*
 * One cash-out record, all strings. Several values come twice as separate fields, snake case and
 * camel case (cash_money and cashMoney, user_id and userId, insert_time and insertTime), so
 * reading one never shows a value stored in the other.
 */
package com.quaratra.planet.entity;

public class LaunchCashEntity {

    public String account;
    public String accountId;
    public String bankOpen;
    public String cash_dealnum;
    public String cash_fallreason;
    public String cash_id;
    public String cash_money;
    public String cash_state;
    public String cash_type;
    public String endTime;
    public String groupBy;
    public String insertTime;
    public String insert_time;
    public String orderBy;
    public String pageNum;
    public String pageSize;
    public String startTime;
    public String time;
    public String userId;
    public String userPhone;
    public String user_id;
    public String user_name;
    public String cashType;
    public String cashDealnum;
    public String cashMoney;
    public String cashFallreason;
    public String cashId;
    public String cashState;
}

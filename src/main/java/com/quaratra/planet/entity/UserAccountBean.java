/*
 * Withdrawal account data that can travel in a Parcel, e.g. an Intent extra. writeToParcel writes
 * fourteen strings, accountId through userName, in a fixed order, and the Parcel constructor reads
 * them back in that order. cashAmounts, userMoney, account, hide and cashExplanins are not
 * written, so a copy rebuilt from a Parcel has them null.
 */
package com.quaratra.planet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserAccountBean implements Parcelable {

    public String accountId;
    public String bank;
    public String bankOpen;
    public String bankType;
    public String endTime;
    public String groupBy;
    public String insertTime;
    public String orderBy;
    public String pageNum;
    public String pageSize;
    public String startTime;
    public String userAccount;
    public String userId;
    public String userName;


    //提现账号
    public String cashAmounts;
    public String userMoney;
    public String account;
    public String hide;
    public List<CashExplaninsBean> cashExplanins;

    /**
     * Reads must match writeToParcel's order one to one. A Parcel holds no field names, so one
     * missing or extra read shifts every later value, e.g. bank would land in bankOpen. Declaring
     * this constructor also removes the implicit no-argument one.
     */
    protected UserAccountBean(Parcel in) {
        accountId = in.readString();
        bank = in.readString();
        bankOpen = in.readString();
        bankType = in.readString();
        endTime = in.readString();
        groupBy = in.readString();
        insertTime = in.readString();
        orderBy = in.readString();
        pageNum = in.readString();
        pageSize = in.readString();
        startTime = in.readString();
        userAccount = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds the object;
     * newArray builds typed arrays of a given size.
     */
    public static final Creator<UserAccountBean> CREATOR = new Creator<UserAccountBean>() {
        @Override
        public UserAccountBean createFromParcel(Parcel in) {
            return new UserAccountBean(in);
        }

        @Override
        public UserAccountBean[] newArray(int size) {
            return new UserAccountBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; every field is written as a plain string, nulls
        // included.
        dest.writeString(accountId);
        dest.writeString(bank);
        dest.writeString(bankOpen);
        dest.writeString(bankType);
        dest.writeString(endTime);
        dest.writeString(groupBy);
        dest.writeString(insertTime);
        dest.writeString(orderBy);
        dest.writeString(pageNum);
        dest.writeString(pageSize);
        dest.writeString(startTime);
        dest.writeString(userAccount);
        dest.writeString(userId);
        dest.writeString(userName);
    }

    public static class CashExplaninsBean {
        /**
         * Starts false on each new object; it is the only field here that is not a string.
         */
        public boolean isClicked;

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

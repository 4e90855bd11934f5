/*
 * Holds a user's account record (bank details, paging and time filter fields, money fields and a
 * list of cash explanation entries) and makes it a Parcelable so Android components can pass it
 * along. The constructor and writeToParcel form one pair: the constructor reads strings in exactly
 * the order writeToParcel writes them. CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel.
 */
package com.quaratra.planet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserAccountEntity implements Parcelable {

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
    public String userMoney;
    public String cashAmounts;
    public String hide;

    /**
     * Nested entries are plain objects, not Parcelable, and are not part of the parcel data.
     */
    public List<CashExplaninsBean> cashExplanins;

    /**
     * Must read in the same order writeToParcel writes; adding or moving a field on one side only
     * shifts every later value into the wrong field.
     */
    protected UserAccountEntity(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fourteen strings from accountId to userName are written, so userMoney,
        // cashAmounts, hide and cashExplanins come back null in a rebuilt copy.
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

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<UserAccountEntity> CREATOR = new Creator<UserAccountEntity>() {
        @Override
        public UserAccountEntity createFromParcel(Parcel in) {
            return new UserAccountEntity(in);
        }

        @Override
        public UserAccountEntity[] newArray(int size) {
            return new UserAccountEntity[size];
        }
    };

    /**
     * One cash explanation entry; isClicked is a plain local flag that starts false.
     */
    public static class CashExplaninsBean {

        public String endTime;
        public String groupBy;
        public String insertTime;
        public String orderBy;
        public String pageNum;
        public String pageSize;
        public String startTime;
        public String systemId;
        public String systemKey;
        public String systemMsg;
        public String systemValue;
        public String updateTime;
        public boolean isClicked;
    }
}

/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): who hears
 * that the IM service told an account's name (business.uinfo.UserInfoHelper).
 */
package com.netease.nim.uikit.api.model.user;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();

    public void registerObserver(UserInfoObserver observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    public void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver observer : new ArrayList<>(observers)) observer.onUserInfoChanged(accounts);
    }
}

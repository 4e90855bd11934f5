/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): no user
 * info comes from an IM service here, so it never changes and no observer is called.
 */
package com.netease.nim.uikit.api.model.user;

public class UserInfoObservable {
    public void registerObserver(UserInfoObserver observer, boolean register) {
    }
}

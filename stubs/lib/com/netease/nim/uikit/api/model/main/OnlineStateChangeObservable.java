/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): online
 * state is off here (NimUIKit.enableOnlineState), so no listener is called.
 */
package com.netease.nim.uikit.api.model.main;

public class OnlineStateChangeObservable {
    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
    }
}

/* Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit). */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

public class NimUIKitImpl {
    public static boolean enableOnlineState() {
        return NimUIKit.enableOnlineState();
    }

    /** Online state is off here: an account's line says nothing. */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return account -> "";
    }
}

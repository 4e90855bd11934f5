/* Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit). */
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    /** The IM accounts that came online or went offline. */
    void onlineStateChange(Set<String> accounts);
}

/* Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit). */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    /** The line that tells whether the account is online ("在线", "离线"...). */
    String getDetailDisplay(String account);
}

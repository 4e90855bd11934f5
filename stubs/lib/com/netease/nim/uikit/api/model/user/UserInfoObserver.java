/* Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit). */
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    /** The IM accounts whose name or avatar changed. */
    void onUserInfoChanged(List<String> accounts);
}

/* Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): what arrives. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgServiceObserve {
    /** Registers (or with register false, removes) an observer of commands from other users. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}

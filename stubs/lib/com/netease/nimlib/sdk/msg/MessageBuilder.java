/* Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): new messages. */
package com.netease.nimlib.sdk.msg;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    /** A text message from the logged-in account to the session, stamped now. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MessageHistory.Text(sessionId, sessionType, NimUIKit.getAccount(), text, System.currentTimeMillis());
    }
}

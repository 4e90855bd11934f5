/* Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): messages. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    /** Sends a message (again, with resend); it joins the session's history on this device. */
    void sendMessage(IMMessage message, boolean resend);

    /** The session's messages kept on this device, oldest first. */
    List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType);
}

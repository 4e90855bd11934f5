/* Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): messages. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    /** Sends a message (again, with resend) to the IM service, which keeps it for the session. */
    void sendMessage(IMMessage message, boolean resend);

    /** The session's messages, oldest first, from the IM service; the callback runs on the main looper. */
    void queryMessageList(String sessionId, SessionTypeEnum sessionType, RequestCallback<List<IMMessage>> callback);
}

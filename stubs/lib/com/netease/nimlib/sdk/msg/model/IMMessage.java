/* Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): a chat message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getSessionId();

    SessionTypeEnum getSessionType();

    /** The IM account that sent it. */
    String getFromAccount();

    /** The text of a text message. */
    String getContent();

    /** When it was sent, in milliseconds. */
    long getTime();
}

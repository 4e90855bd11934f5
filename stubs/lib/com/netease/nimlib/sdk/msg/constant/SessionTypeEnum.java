/* Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): kinds of session. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** One-to-one chat; its session id is the other user's IM account. */
    P2P
}

/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): names of IM
 * accounts. No IM service tells the user info of an account here, so an account is known by
 * itself only.
 */
package com.netease.nim.uikit.business.uinfo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {
    /** The title of a chat with the account: its IM name, or the account when it has none. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        return account;
    }

    /** The app's own user id behind an IM account, or null when the user info does not say. */
    public static String getMUserId(String account) {
        return null;
    }
}

/*
 * Opens a one-to-one chat screen in the NetEase IM UI kit for a given account, applying the P2P
 * session customization that SessionHelper supplies.
 */
package com.quaratra.planet.im;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatHelper {
    /**
     * 和具体用户聊天
     * @param context
     * @param account 用户id
     */
    public static void chat(Context context, String account){
        NimUIKit.startChatting(context, account, SessionTypeEnum.P2P,
                SessionHelper.getMyP2pCustomization(),
                null);
    }
}

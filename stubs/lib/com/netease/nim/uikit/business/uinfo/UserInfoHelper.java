/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): names of IM
 * accounts. The IM service (com.netease.nimlib.sdk.ImServer) tells an account's nickname; it is
 * asked once per IM login and kept, and the user info observers hear when it comes.
 */
package com.netease.nim.uikit.business.uinfo;

import com.google.gson.JsonElement;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserInfoHelper {
    /** By account: the name the service gave, or the account itself when it knows none. */
    private static final Map<String, String> names = new HashMap<>();
    private static final Set<String> asked = new HashSet<>();

    /**
     * The title of a chat with the account: its nickname, or the account until the service has
     * told it (the user info observers hear when it does) and when the service knows none.
     */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        String name = names.get(account);
        if (name != null) return name;
        if (asked.add(account)) {
            ImServer.post("user/name", new RequestCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement data) {
                    names.put(account, data.getAsString());
                    NimUIKit.getUserInfoObservable().notifyUserInfoChanged(Collections.singletonList(account));
                }

                @Override
                public void onFailed(int code) {
                    names.put(account, account);
                }

                @Override
                public void onException(Throwable exception) {
                    asked.remove(account); // asked again next time
                }
            }, "account", account);
        }
        return account;
    }

    /** A new IM login starts with no names kept. */
    public static void forgetNames() {
        names.clear();
        asked.clear();
    }

    /** The app's own user id behind an IM account, or null when the user info does not say. */
    public static String getMUserId(String account) {
        return null;
    }
}

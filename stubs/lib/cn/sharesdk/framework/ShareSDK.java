/* Part of the ShareSDK plain stand-in (see Platform): the entry point and its platforms. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null for a platform the app does not ship. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        return null;
    }
}

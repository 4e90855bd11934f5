/* Part of the ShareSDK stand-in (see cn.sharesdk.framework.Platform): WeChat friends. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}

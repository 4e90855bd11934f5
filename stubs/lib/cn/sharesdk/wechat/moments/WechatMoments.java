/* Part of the ShareSDK stand-in (see cn.sharesdk.framework.Platform): WeChat Moments. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}

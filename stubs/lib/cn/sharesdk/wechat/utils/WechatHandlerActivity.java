/*
 * Part of the ShareSDK stand-in (see cn.sharesdk.framework.Platform): the base of the activity
 * that WeChat answers to; ShareSDK's own handling is not rebuilt.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}

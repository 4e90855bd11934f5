/*
 * Shared string and integer constants for keys, request codes, amount types and states. It also
 * holds one helper that turns a string map into JSON text.
 */
package com.quaratra.planet.base;

import java.util.Map;

import org.json.JSONObject;

public class Constant {


    public static final String KEY = "YOUR_KEY";

    public static final String ANDROIDSTR = "androidStr";
    public static final String USERIMG = "userImg";




    /** 本地日志存放的文件夹路径 */
    public static final String LOG_FILE = "crash";

    public static final String MEDIA_TYPE_JSON =
            "application/json;charset=utf-8";//json的解析

    //微信开放平台申请APP_ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String ZC_appkey ="YOUR_ZC_APPKEY";//正产的appkey
   /* ============= 二维码 ==============*/
    public static final int REQ_QR_CODE        = 11002;
    public static final int REQ_PERM_CAMERA    = 11003;
    /* ============== end ===============*/

//    存储权限
    public static final int REQ_PERM_EXTERNAL_STORAGE = 11004;
    /**
     * 金额类型 余额
     */
    public static final String PAY_TYPE_GENERAL = "general";
    /**
     * 金额类型 兑换金额
     */
    public static final String PAY_TYPE_CONVERT = "convert";
    /**金额类型的状态*/
//    未结算
    public static final String FREEZE_ASSETS = "FREEZE_ASSETS";
    /**金额类型的状态*/
    public static final String SETTLED = "SETTLED";//已结算
    public static final String SUBSIDY = "SUBSIDY";//已补贴

    public static final String CASH_AMOUNT = "CASH_AMOUNT";//已兑现
    //    #提成规则说明
    public static final String COUPON_EXPLANIN = "COUPON_EXPLANIN";
    //邀请朋友规则说明
    public static final String INVITE_RULE = "INVITE_RULE";
    public static final String CASH_EXPLANIN = "CASH_EXPLANIN";


    /**
     * Type codes "0" through "5" are kept as strings, not integers.
     */
    public static final String TYPE_ZERO = "0";
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";
    public static final String TYPE_FOUR = "4";
    public static final String TYPE_FIVE = "5";

    // 不同的用户标识，刷新 MainActivity
    public static final int USER_LOGIN_OUT = 2;
    /**
     * Wraps the map in a JSONObject and returns its compact text; a map of name to Tom gives
     * {"name":"Tom"}.
     */
    public static String format(Map<String, String> data) {

        return new JSONObject(data).toString().trim();

    }
//    是在activity中使用字典
    public static final int FLAG_GUIDE_DICTIONARY_USE_IN_ACTIVITY = 1;
//    是在fragment中使用字典
    public static final int FLAG_GUIDE_DICTIONARY_USE_IN_FRAGMENT = 2;
}

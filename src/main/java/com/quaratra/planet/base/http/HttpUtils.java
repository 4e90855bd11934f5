/*
 * Builds and sends the app's server requests, one static method per call. Most methods fill one
 * shared static map with parameters, usually starting with the logged-in user's id. They log the
 * map as URLBuilder formats it, AES-encrypt that string with AESUtils.KEY into the "data" form
 * field, and send AESUtils.KEY itself RSA-encrypted as "key". The POST goes through OkHttpUtils,
 * tagged with the application context, and the caller's callback receives the result;
 * doAsyncGetMyInfos instead goes through an RxJava API. Because the map is shared, most methods
 * clear it afterwards, and overlapping calls would read and change the same entries.
 */
package com.quaratra.planet.base.http;

import android.util.Log;

import com.quaratra.planet.base.Constant;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All members are static, so callers never create an instance. The only state is the shared
 * parameter map and the url field. Each method returns once the request is handed to OkHttpUtils
 * or subscribed, and the response reaches the caller only through the callback or observer passed
 * in.
 */
public class HttpUtils {

    private static String USERID = "userId";
    private static String TYPE = "type";
    private static String SHOPID = "shopId";
    private static String SHOPLONGITUDE = "shopLongitude";
    private static String SHOPLATITUDE = "shopLatitude";
    /**
     * Fixed page size, kept as a string because the map holds only strings. Every paged list
     * method sends it unchanged, so callers choose only pageNum.
     */
    private static String pageSize = "10";

    // 待加密的请求参数
    private static Map<String, String> map = new HashMap<>();
    //地址
    private static String URL = null;
    /**
     * Endpoint path written only by orderPay, which assigns it on each call just before appending
     * it to the host. getZListOrFkList and clearList declare a local url that hides this field.
     */
    private static String url;
    /**
     * Log tag for the Log.i calls in some catch blocks, which write the exception text next to
     * printStackTrace.
     */
    private static final String TAG = "HttpUtils";

    /**
     * 获取现金流详情
     *
     * @param callback
     */
    public static void doAsyncGetCashData(HttpBeanCallback callback) {
        // The user id is added only when logged in. A guest call sends whatever the map already
        // holds, which is normally nothing because the previous call cleared it.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        LogUtils.i("获取个人信息 传输的值" + URLBuilder.format(map));
        // The form values are worked out before build() and execute() run: the map is formatted by
        // URLBuilder, encrypted with AESUtils.KEY into "data", and the same key is encrypted with
        // the RSA public key into "key". If encryption or building throws, the exception is
        // printed and no request is sent.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/cashData")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try/catch, so the map is emptied both when the request was handed off and
        // when an exception was caught. The encrypted string was built earlier, so clearing does
        // not alter what is sent.
        map.clear();
    }

    /**
     * 修改个人信息
     *
     * @param userNickName 用户昵称
     * @param userSex      性别，小于 0 时不修改
     * @param userHeadImg  头像
     * @param account      账户
     * @param callback
     */
    public static void doAsyncEditMyInfo(String userNickName, int userSex,
                                         String userHeadImg, String account,
                                         HttpBeanCallback callback) {
        // The id comes from the login state, not from a parameter, so a guest edit carries no
        // userId.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        // A null argument leaves its field out, so the request carries only the fields being
        // changed. An empty string, unlike null, is still sent and so reaches the server as an
        // empty value.
        if (userNickName != null) {
            map.put("userNickname", userNickName);
        }
        // Sex is sent for 0 and above. For example, -1 or -5 skips the field, 0 sends "0", and 2
        // sends "2".
        if (userSex > -1) {
            map.put("userSex", String.valueOf(userSex));
        }
        if (userHeadImg != null) {
            map.put("userHeadimg", userHeadImg);
        }
        if (account != null) {
            map.put("account", account);
        }
        LogUtils.i("修改个人信息 传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/editUser")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the shared map so the edited fields do not ride along with the next request.
        map.clear();
    }

    /**
     * 获取用户个人信息
     *
     * @param callback
     */
    public static void doAsyncGetMyInfos(Observer<BaseEntity<MineEntity>> callback) {
        // Same login-dependent user id as the OkHttp methods; this is the only parameter this call
        // sends.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        try {
            // Goes through NetWork.getApi() and RxJava instead of OkHttpUtils, and formats the map
            // with Constant.format rather than URLBuilder.format. Both encrypted arguments are
            // computed when getMyInfo is called. The work is subscribed on the io scheduler, and
            // the observer's events arrive on the Android main thread.
            NetWork.getApi().
                    getMyInfo(AESUtils.encryptData(AESUtils.KEY,
                            Constant.format(map)),
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The formatted string was taken from the map before subscribe returned, so clearing here
        // does not change the request.
        map.clear();
    }

    /**
     * 获取配置信息
     *
     * @param systemKey
     * @param callback
     */
    public static void getSystemInfo(String systemKey, HttpListBeanCallback callback) {
        // systemKey is put even when null or empty, and no user id is added, so the payload
        // depends on this argument alone.
        map.put("systemKey", systemKey);
        LogUtils.i("系统配置 传输的值" + URLBuilder.format(map));
        try {
            // The result goes to an HttpListBeanCallback, unlike the HttpBeanCallback most methods
            // take.
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/genericClass/getSustemInfo")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empties the map after the request has been handed to OkHttpUtils or has failed to build.
        map.clear();
    }

    /**
     * 应用版本
     *
     * @param callback
     */
    public static void getVersionInfo(HttpBeanCallback callback) {
        // Sends a bare POST with no data or key fields and never reads or writes the shared map,
        // so no clear() follows.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/appVersion")
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     *
     * @param userPhone
     * @param callback
     */
    public static void getSendMS(String userPhone, HttpBeanCallback callback) {
        // A null phone leaves userPhone out and the request is still sent. No user id is added
        // here.
        if (userPhone != null) {
            map.put("userPhone", userPhone);
        }
        LogUtils.i("获取验证码  传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/genericClass/toTel")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the phone number so it is not carried into the next call.
        map.clear();
    }

    /**
     * 注册
     *
     * @param userPhone
     * @param userBirthday
     * @param questionnaireAnswerIds
     * @param userHeadimg
     * @param userNickname
     * @param registerType           登录类型,QQ=QQ登录,weChat=微信登录
     * @param account
     * @param userSex
     */
    public static void doAsyncRegister(String userPhone, String userBirthday,
                                       String questionnaireAnswerIds, String userHeadimg,
                                       String userNickname, String registerType,
                                       String account, String userSex, String qrCode,
                                       HttpBeanCallback httpBeanCallback) {
        // userPhone is put with no check, even when null. The optional fields below are skipped
        // when null or empty.
        map.put("userPhone", userPhone);
        if (userBirthday != null && !userBirthday.equals("")) {
            map.put("userBirthday", userBirthday);
        }
        if (questionnaireAnswerIds != null && !questionnaireAnswerIds.equals("")) {
            map.put("questionnaireAnswerIds", questionnaireAnswerIds);
        }
        // Turns the letter code into the number that is sent. "m" gives "1" and "f" gives "2". Any
        // other value, including uppercase "M", sends no userSex.
        if (userSex != null) {
            if (userSex.equals("m")) {
                map.put("userSex", "1");
            } else if (userSex.equals("f")) {
                map.put("userSex", "2");
            }
        }
        if (userHeadimg != null && !userHeadimg.equals("")) {
            map.put("userHeadimg", userHeadimg);
        }
        if (userNickname != null && !userNickname.equals("")) {
            map.put("userNickname", userNickname);
        }
        // The same account string is stored under a key chosen by registerType: "QQ" stores it as
        // userQq and "weChat" as userWechat. Any other type, or null, drops the account. Matching
        // is case-sensitive, so "wechat" drops it too.
        if (registerType != null) {
            if (registerType.equals("QQ")) {
                map.put("userQq", account);
            } else if (registerType.equals("weChat")) {
                map.put("userWechat", account);
            }
        }
        // The scanned code decides which referral field is sent. The markers are tested in order,
        // so a code holding both the manager and the invitation marker yields only managerId. The
        // value is the second piece of split("="): "x?managerIdQRCode=42" gives "42", and "a=1=2"
        // gives "1".
        if (qrCode != null) {
            if (qrCode.contains("managerIdQRCode")) {
                // This line needs a '=' in qrCode. Without one, split returns a single element,
                // and [1] throws ArrayIndexOutOfBoundsException outside the try; the exception
                // reaches the caller before the clear() below runs.
                map.put("managerId", qrCode.split("=")[1]);
            } else if (qrCode.contains("invitationUserIdQRCode")) {
                map.put("invitationUserId", qrCode.split("=")[1]);
            } else if (qrCode.contains("shopStaffIdQRCode")) {
                map.put("shopStaffId", qrCode.split("=")[1]);
            }
        }
        // Every registration from this method sends userChannel "0", whatever the other arguments
        // are.
        map.put("userChannel", "0");
        LogUtils.i("注册 传输的值" + URLBuilder.format(map));
        // The log line above shows the full parameter set before encryption. From here on the send
        // follows the same data/key pattern as the other methods.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/register")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(httpBeanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empties the map, including the referral and social-account fields, after a normal send
        // or a caught exception.
        map.clear();
    }

    /**
     * 登录
     *
     * @param userPhone
     * @param code
     */
    public static void doAsyncLogin(String userPhone, String code,
                                    String userWechat, String userQq,
                                    HttpBeanCallback callback) {
        // Phone and code are put even when null. The social ids are added only when non-empty, so
        // a plain phone login sends just these two fields.
        map.put("userPhone", userPhone);
        map.put("code", code);
        if (userWechat != null && !userWechat.equals("")) {
            map.put("userWechat", userWechat);
        }
        if (userQq != null && !userQq.equals("")) {
            map.put("userQq", userQq);
        }
        // Both social ids can be sent in the same request if the caller passes both.
        LogUtils.i("登录  传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/login")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the code and ids so they are not sent with a later request.
        map.clear();
    }

    /**
     * 获取水群 水贴
     *
     * @param callback
     */
    public static void getTopicList(HttpBeanCallback callback) {
        // Adds no parameters of its own, so the encrypted payload is the map as earlier calls left
        // it, normally empty. Unlike getStarDomainList, it still clears the map afterwards.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/home/getPaperList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 我的足迹
     *
     * @param callback
     */
    public static void getBrowseList(HttpBeanCallback callback) {
        // The user id is the only parameter, so a guest call sends an empty payload.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/browse")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * @param friendUserId
     * @param callback
     */
    public static void getTopUserIndexDetail(String friendUserId, HttpBeanCallback callback) {
        // The caller's own id goes under userId when logged in, and the profile being viewed goes
        // under friendUserId.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        // When friendUserId is null or empty, only userId is sent.
        if (friendUserId != null && !friendUserId.equals("")) {
            map.put("friendUserId", friendUserId);
        }
        LogUtils.i("主页-星民上部分  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/userIndexDetail")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取星币充值数据
     *
     * @param callback
     */
    public static void getPayStarCoinQuery(HttpBeanCallback callback) {
        // Sends the user id plus a fixed appType.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        // appType is fixed at "0" here and in orderPay, while saveLabel sends "1" under the same
        // key.
        map.put("appType", "0");
        LogUtils.i("主页-星民上部分  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/payStarCoinQuery")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 首页用户星域
     *
     * @param starDomainId
     * @param callback
     */
    public static void getHome(String starDomainId, HttpBeanCallback callback) {
        // Both fields are optional, so a guest with no domain sends an empty payload.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        // An empty starDomainId is treated the same as null and leaves the field out.
        if (starDomainId != null && !starDomainId.equals("")) {
            map.put("starDomainId", starDomainId);
        }
        LogUtils.i("首页用户星域列表  传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/usersList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 首页用户在线匹配
     *
     * @param starDomainId
     * @param callback
     */
    public static void userMatching(String starDomainId, HttpBeanCallback callback) {
        // Builds exactly the same parameters as getHome; only the endpoint differs.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        if (starDomainId != null && !starDomainId.equals("")) {
            map.put("starDomainId", starDomainId);
        }
        LogUtils.i("首页用户在线匹配  传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/userMatching")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 动态列表
     *
     * @param blogUserId 博客用户 ID
     * @param type       获取类型
     * @param pageNum
     * @param callback
     */
    public static void getBlogList(String blogUserId, String type,
                                   String pageNum, HttpBeanCallback callback) {
        // Fills the paging fields after the filters. The map is unordered, so the order of the
        // puts does not affect the formatted string.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        // Each filter is dropped on its own when null or empty. For example, a null blogUserId
        // with type "1" sends only userId, type, pageNum and pageSize.
        if (blogUserId != null && !blogUserId.equals("")) {
            map.put("blogUserId", blogUserId);
        }
        if (type != null && !type.equals("")) {
            map.put("type", type);
        }
        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }
        // pageSize is sent even when pageNum was dropped, so the request carries a size without a
        // page number.
        map.put("pageSize", pageSize);
        LogUtils.i("动态列表  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/blogList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            // Besides printStackTrace, the exception text is logged under TAG. The map is still
            // cleared below.
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 消息通知
     *
     * @param pageNum
     * @param callback
     */
    public static void getUserMsgList(String isAll,
                                      String pageNum, HttpListBeanCallback callback) {
        // Builds the same user/paging fields as getBlogList, with isAll in place of the blog
        // filters.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        // isAll is passed through as a string and sent only when non-empty.
        if (isAll != null && !isAll.equals("")) {
            map.put("isAll", isAll);
        }
        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", pageSize);
        LogUtils.i("消息通知列表接口  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/getUserMsgList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 我的礼物墙
     *
     * @param userId
     * @param type
     * @param isViewUserGift
     * @param pageNum
     * @param callback
     */
    public static void getUserGiftList(String userId, String type,
                                       String isViewUserGift, String pageNum,
                                       HttpBeanCallback callback) {
        // userId comes from the caller rather than the login state, so it can name another user.
        // It is put even when null.
        map.put(USERID, userId);
        if (type != null && !type.equals("")) {
            map.put("type", type);
        }
        // isViewUserGift is forwarded as given when non-empty; this method gives it no meaning of
        // its own.
        if (isViewUserGift != null && !isViewUserGift.equals("")) {
            map.put("isViewUserGift", isViewUserGift);
        }
        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", pageSize);
        LogUtils.i("我的礼物墙  传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/userGiftList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 消息通知数量接口
     *
     * @param callback
     */
    public static void getUserMsgCount(HttpListBeanCallback callback) {
        // Sends only the user id; the counts come back through the list-style callback.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        LogUtils.i("消息通知列表接口  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/getUserMsgCount")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 清除所有未读消息接口
     *
     * @param callback
     */
    public static void clearAllMsg(HttpBeanCallback callback) {
        // Sends only the user id, to the delUserMsg endpoint.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        LogUtils.i("消息通知列表接口  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/delUserMsg")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 清除所有未读消息
     *
     * @param callback
     */
    public static void eliminate(HttpBeanCallback callback) {
        // Payload is just the user id, like clearAllMsg, but posted to the eliminate endpoint.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        LogUtils.i("清除所有未读消息  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/eliminate")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 清空点赞列表
     *
     * @param callback
     */
    public static void delFabulous(HttpBeanCallback callback) {
        // Sends only the user id. clearList(true, ...) builds the same request.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        LogUtils.i("清空赞列表  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/delFabulous")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 清空点赞列表
     *
     * @param callback
     */
    public static void delUserMsg(HttpBeanCallback callback) {
        // Builds the same payload and posts to the same delFabulous endpoint as delFabulous, so
        // the two calls produce identical requests.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        LogUtils.i("清空赞列表  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/delFabulous")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 清空访客列表
     *
     * @param callback
     */
    public static void delRecord(HttpBeanCallback callback) {
        // Sends only the user id. clearList(false, ...) builds the same request.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        LogUtils.i("清空赞列表  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/delRecord")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 评论列表
     *
     * @param blogId
     * @param pageNum
     * @param callback
     */
    public static void getCommentList(String blogId, String pageNum, HttpListBeanCallback callback) {
        // A comment page is selected by blogId plus pageNum, with the shared pageSize.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        // A null or empty blogId leaves the field out, but the request is still sent with only the
        // user and paging fields.
        if (blogId != null && !blogId.equals("")) {
            map.put("blogId", blogId);
        }

        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", pageSize);
        LogUtils.i("博客评论列表  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/getCommentList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 下级评论列表
     *
     * @param commentId
     * @param pageNum
     * @param callback
     */
    public static void getSubordinateList(String commentId, String pageNum, HttpListBeanCallback callback) {
        // Same shape as getCommentList, keyed by commentId instead of blogId.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (commentId != null && !commentId.equals("")) {
            map.put("commentId", commentId);
        }

        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", pageSize);
        LogUtils.i("下级评论列表  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/getSubordinateList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 博客点赞或取消点赞
     *
     * @param blogId
     * @param callback
     */
    public static void setBlogFabulous(String blogId, HttpBeanCallback callback) {
        // The request carries no flag saying like or unlike; it sends only the user and blog ids.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (blogId != null && !blogId.equals("")) {
            map.put("blogId", blogId);
        }

        LogUtils.i("博客点赞或取消点赞  传输的值"
                + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/blogFabulous")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 评论点赞或取消点赞
     *
     * @param commentId
     * @param callback
     */
    public static void setCommentFabulous(String commentId, HttpBeanCallback callback) {
        // Like setBlogFabulous, but keyed by commentId and posted to the comment endpoint.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (commentId != null && !commentId.equals("")) {
            map.put("commentId", commentId);
        }

        LogUtils.i("评论点赞或取消点赞  传输的值"
                + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/commentFabulous")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 主页点赞或取消点赞
     *
     * @param toUserId
     * @param callback
     */
    public static void fabulous(String toUserId, HttpBeanCallback callback) {
        // Sends the caller's id and the target user's id. When toUserId is empty, only userId goes
        // out.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (toUserId != null && !toUserId.equals("")) {
            map.put("toUserId", toUserId);
        }

        LogUtils.i("主页点赞或取消点赞  传输的值"
                + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/fabulous")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * @param userId
     * @param type
     * @param pageNum
     * @param callback
     */
    public static void getContactsList(String userId, String type,
                                       String pageNum, HttpBeanCallback callback) {
        // userId comes from the caller and is put unchecked, as in getUserGiftList, so it can name
        // a user other than the one logged in.
        map.put(USERID, userId);
        if (type != null && !type.equals("")) {
            map.put("type", type);
        }
        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", pageSize);
        LogUtils.i("通讯录列表  传输的值   " + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/getMailList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getContactsList: " + e.toString());
        }
        map.clear();
    }

    /**
     * 关注 or 取消关注
     *
     * @param toUserId
     */
    public static void setConcernType(String toUserId, HttpBeanCallback callback) {
        // The request carries no follow or unfollow flag, only the two user ids.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (toUserId != null && !toUserId.equals("")) {
            map.put("toUserId", toUserId);
        }
        LogUtils.i("关注 or 取消关注  传输的值   " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/follow")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setConcernType: " + e.toString());
        }

        map.clear();
    }

    /**
     * 删除博客
     *
     * @param blogId
     * @param callback
     */
    public static void delBlog(String blogId, HttpBeanCallback callback) {
        // Sends the caller's id with the blog id. A null or empty blogId sends userId alone.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (blogId != null && !blogId.equals("")) {
            map.put("blogId", blogId);
        }
        LogUtils.i("删除博客  传输的值   " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/delBlog")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setConcernType: " + e.toString());
        }
        map.clear();
    }


    /**
     * 删除评论
     *
     * @param commentId
     */
    public static void delComment
    (String commentId, HttpBeanCallback callback) {
        // Same shape as delBlog, keyed by commentId.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (commentId != null && !commentId.equals("")) {
            map.put("commentId", commentId);
        }
        LogUtils.i("删除评论  传输的值   " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/delComment")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setConcernType: " + e.toString());
        }
        map.clear();
    }

    /**
     * 举报
     *
     * @param toType
     * @param toId
     * @param callback
     */
    public static void report(String toType, String toId, HttpBeanCallback callback) {
        // Both target fields are optional and checked separately, so toType can be sent without
        // toId or the other way round.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (toType != null && !toType.equals("")) {
            map.put("toType", toType);
        }

        if (toId != null && !toId.equals("")) {
            map.put("toId", toId);
        }
        LogUtils.i("举报  传输的值   " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/report")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setConcernType: " + e.toString());
        }
        map.clear();
    }

    /**
     * 拉黑或取消拉黑接口
     *
     * @param toUserId
     * @param callback
     */
    public static void shieldingUser(String toUserId,
                                     HttpBeanCallback callback) {
        // Like setConcernType, sends the caller's and the target's ids with no flag, here to the
        // block endpoint.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (toUserId != null && !toUserId.equals("")) {
            map.put("toUserId", toUserId);
        }

        LogUtils.i("拉黑或取消拉黑接口  传输的值   " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/block")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setConcernType: " + e.toString());
        }

        map.clear();
    }

    /**
     * @param isFabulous
     * @param pageNum
     * @param callback
     */
    public static void getZListOrFkList(boolean isFabulous,
                                        String pageNum, HttpBeanCallback callback) {
        // Shares the paging fields between two list endpoints and picks the endpoint by the flag
        // below.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }

        map.put("pageSize", pageSize);
        try {
            // This local url hides the static field, so this method leaves orderPay's stored path
            // untouched.
            String url;
            // true selects the getFabulousList endpoint and false the getRecordList endpoint. The
            // payload is the same either way.
            if (isFabulous) {
                url = "https://www.planet-app.example/app/user/getFabulousList";
            } else {
                url = "https://www.planet-app.example/app/user/getRecordList";
            }
            LogUtils.i("赞 列表 或 访客列表  传输的值  "
                    + URLBuilder.format(map) + "  url --------------- " + url);

            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getZListOrFkList: " + e.toString());
        }
        map.clear();
    }

    /**
     * 清空列表
     *
     * @param isFabulous true 清空赞列表，false 清空访客列表
     * @param callback
     */
    public static void clearList(boolean isFabulous, HttpBeanCallback callback) {
        // Sends only the user id. The flag picks the same endpoint that delFabulous or delRecord
        // would use.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        LogUtils.i("清空赞列表  传输的值 " + URLBuilder.format(map));

        // Local, like in getZListOrFkList, so the static url field is not touched.
        String url;
        if (isFabulous) {
            url = "https://www.planet-app.example/app/user/delFabulous";
        } else {
            url = "https://www.planet-app.example/app/user/delRecord";
        }
        try {
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setConcernType: " + e.toString());
        }
        map.clear();
    }

    /**
     * 博客详情
     *
     * @param blogId
     * @param callback
     */
    public static void getStatusInfo(String blogId, HttpBeanCallback callback) {
        // Sends the viewer's id when logged in, so the result can be tied to the caller. The blog
        // id is sent when non-empty.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (blogId != null && !blogId.equals("")) {
            map.put("blogId", blogId);
        }
        LogUtils.i("博客详情  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/blogDetail")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 随机获取一段音频
     *
     * @param systemAudioType
     * @param callback
     */
    public static void getSystemAudio(String systemAudioType, HttpBeanCallback callback) {
        // No user id is added, so the payload holds at most the audio type.
        if (systemAudioType != null && !systemAudioType.equals("")) {
            map.put("systemAudioType", systemAudioType);
        }
        LogUtils.i("随机获取一段音频  传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/systemAudio")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getBlogList: " + e.toString());

        }
        map.clear();
    }

    /**
     * 打招呼头部显示
     *
     * @param friendUserId
     * @param callback
     */
    public static void getDzhHead(String friendUserId, HttpBeanCallback callback) {
        // Same fields as getTopUserIndexDetail, posted to the chat-detail endpoint.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (friendUserId != null && !friendUserId.equals("")) {
            map.put("friendUserId", friendUserId);
        }

        LogUtils.i("打招呼头部显示  传输的值 " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/userChatDetail")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getDzhHead: " + e.toString());

        }
        map.clear();
    }

    /**
     * 获取星域列表
     *
     * @param callback
     */
    public static void getStarDomainList(HttpListBeanCallback callback) {
        // Sends the map without adding to it or clearing it, so it relies on the previous call
        // having cleared it. Anything left there is sent here and stays for the next call.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/home/getStarDomainList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 星币记录列表
     *
     * @param starCoinBillType 星币账单类型
     * @param pageNum
     * @param callback
     */
    public static void getstarCoinBillList(String starCoinBillType,
                                           String pageNum, HttpBeanCallback callback) {
        // Adds the paging fields after the optional bill-type filter.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        // A null or empty starCoinBillType leaves the filter out of the request.
        if (starCoinBillType != null && !starCoinBillType.equals("")) {
            map.put("starCoinBillType", starCoinBillType);
        }

        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }

        map.put("pageSize", pageSize);
        LogUtils.i("星币账单列表  传输的值 " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/starCoinBillList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 提现记录列表
     *
     * @param pageNum
     * @param callback
     */
    public static void getCashList(String pageNum, HttpBeanCallback callback) {
        // Paged with the shared pageSize. No filter is sent apart from the user id.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }

        if (pageNum != null && !pageNum.equals("")) {
            map.put("pageNum", pageNum);
        }

        map.put("pageSize", pageSize);
        LogUtils.i("提现记录列表  传输的值 " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/cashList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 标签分类列表
     *
     * @param callback
     */
    public static void getTopLabelClassfiyList(HttpBeanCallback callback) {
        // Like getStarDomainList, sends the map as found and does not clear it afterwards.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/labelClassfiyList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 反馈类型
     *
     * @param callback
     */
    public static void getFeedbackType(HttpListBeanCallback callback) {

        // Also sends the map as found and leaves it uncleared; the result goes to a list-style
        // callback.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/getFeedbackType")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 标签列表
     *
     * @param labelClassfiyId
     * @param callback
     */
    public static void getLabelList(String labelClassfiyId, HttpBeanCallback callback) {
        // The classification id is sent only when non-empty, so the request can go out with just
        // the user id.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        if (labelClassfiyId != null && !labelClassfiyId.equals("")) {
            map.put("labelClassfiyId", labelClassfiyId);
        }
        LogUtils.i("标签列表  传输的值 " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/labelList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 保存标签
     *
     * @param labelClassfiyIdOrLabelIdList
     * @param callback
     */
    public static void saveLabel(String labelClassfiyIdOrLabelIdList, HttpBeanCallback callback) {
        // appType is "1" here, unlike the "0" sent by getPayStarCoinQuery and orderPay.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        map.put("appType", "1");
        // The caller supplies the list already joined into one string; this method forwards it
        // unchanged when non-empty.
        if (labelClassfiyIdOrLabelIdList != null && !labelClassfiyIdOrLabelIdList.equals("")) {
            map.put("labelClassfiyIdOrLabelIdList", labelClassfiyIdOrLabelIdList);
        }
        LogUtils.i("保存标签  传输的值 " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/saveLabel")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 发布评论
     *
     * @param commentId
     * @param callback
     */
    public static void saveReleaseComment(String blogId, String commentId, String commentText, HttpBeanCallback callback) {
        // blogId and commentId can both be sent; each is dropped on its own when null or empty.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        if (blogId != null && !blogId.equals("")) {
            map.put("blogId", blogId);
        }
        if (commentId != null && !commentId.equals("")) {
            map.put("commentId", commentId);
        }
        // Empty text is dropped rather than sent, so a blank comment request carries no
        // commentText field.
        if (commentText != null && !commentText.equals("")) {
            map.put("commentText", commentText);
        }
        LogUtils.i("发布评论  传输的值 " + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/user/releaseComment")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 星币充值支付
     *
     * @param starCoinPackageId
     * @param orderPayType      支付方式
     * @param callback
     */
    public static void orderPay(String starCoinPackageId, String orderPayType, String vipKey, HttpBeanCallback callback) {
        // Uses the literal "userId", which is the same key as USERID.
        if (UserUtils.getInstance().isLogin()) {
            map.put("userId", UserUtils.getInstance().getUid());
        }

        if (vipKey != null && !vipKey.equals("")) {
            map.put("vipKey", vipKey);
        }

        if (orderPayType != null && !orderPayType.equals("")) {
            map.put("orderPayType", orderPayType);
        }

        if (starCoinPackageId != null && !starCoinPackageId.equals("")) {
            map.put("starCoinPackageId", starCoinPackageId);
        }
        // appType is fixed at "0" for both payment paths.
        map.put("appType", "0");
        // The location is read twice from UserUtils, once for the check and once for the value.
        // addressNames is sent only when that address is non-empty.
        if (UserUtils.getInstance().getLocAddress() != null && !UserUtils.getInstance().getLocAddress().equals("")) {
            map.put("addressNames", UserUtils.getInstance().getLocAddress());
        }

        // The path is chosen by a null check alone. vipKey "" skips the vipKey field above yet
        // still routes to payVip, while null routes to payStarCoin.
        if (vipKey != null) {
            url = "/app/blog/payVip";
        } else {
            url = "/app/blog/payStarCoin";
        }
        LogUtils.i(" 星币充值支付 传输的值" + URLBuilder.format(map));
        try {
            // Joins the host with the static url just assigned, so the path sent always comes from
            // this call.
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example" + url)
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 礼物列表
     *
     * @param callback
     */
    public static void getLwList(HttpBeanCallback callback) {
        // Only the user id is sent; a guest request carries an empty payload.
        if (UserUtils.getInstance().isLogin()) {
            map.put("userId", UserUtils.getInstance().getUid());
        }

        LogUtils.i(" 礼物列表 传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/giftList")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 赠送礼物
     *
     * @param userId
     * @param giftId
     * @param callback
     */
    public static void giveGift(String userId, String giftId, HttpBeanCallback callback) {
        // giveUserId is the logged-in sender and userId is the recipient. This reverses the
        // meaning userId has in most other methods.
        if (UserUtils.getInstance().isLogin()) {
            map.put("giveUserId", UserUtils.getInstance().getUid());
        }

        // Recipient and gift are each skipped when null or empty, and the request is still sent.
        if (userId != null && !userId.equals("")) {
            map.put("userId", userId);
        }

        if (giftId != null && !giftId.equals("")) {
            map.put("giftId", giftId);
        }

        LogUtils.i(" 赠送礼物 传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/addUserGift")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 发送礼物
     *
     * @param userId
     * @param giftId
     * @param callback
     */
    public static void sendLw(String userId, String giftId, HttpBeanCallback callback) {
        // Same sender and recipient keys as giveGift, posted to the same addUserGift endpoint.
        if (UserUtils.getInstance().isLogin()) {
            map.put("giveUserId", UserUtils.getInstance().getUid());
        }
        // Unlike giveGift, userId and giftId are put without checks, so null or empty values are
        // placed in the map as given.
        map.put("userId", userId);
        map.put("giftId", giftId);
        LogUtils.i(" 发送礼物 传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/addUserGift")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 随机获取一段话朗读
     *
     * @param callback
     */
    public static void queryYjh(HttpBeanCallback callback) {
        // Sends only the user id; a guest call carries an empty payload.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        LogUtils.i(" 随机获取一段话朗读 传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/chatGreetingsMsg")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 保存声音名片
     *
     * @param file     录好的声音
     * @param seconds  时长（秒）
     * @param callback
     */
    public static void saveUserVoice(File file, String seconds, HttpBeanCallback callback) {
        // seconds is put as given, even when null, next to the user id.
        if (UserUtils.getInstance().isLogin()) {
            map.put(USERID, UserUtils.getInstance().getUid());
        }
        map.put("userVoiceTime", seconds);
        LogUtils.i("保存声音名片 传输的值" + URLBuilder.format(map));
        try {
            // Multipart request: besides the encrypted data and key fields, the recording is
            // attached as voiceFile under its own file name. A null file throws inside the try,
            // the exception is printed, and nothing is sent.
            OkHttpUtils
                    .post()
                    .url("https://www.planet-app.example/app/blog/saveUserVoice")
                    .addParams("data",
                            AESUtils.encryptData(AESUtils.KEY,
                                    URLBuilder.format(map)))
                    .addParams("key",
                            RSAUtils
                                    .encryptByPublicKey(AESUtils.KEY))
                    .addFile("voiceFile", file.getName(), file)
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the voice length and user id. The File itself is not held by the map.
        map.clear();
    }
}

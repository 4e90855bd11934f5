/*
 * Phone-number login screen that uses an SMS code, with WeChat authorization as a second route.
 * Sending a code starts a one-second ticker thread that posts messages to mHandler, and the
 * handler counts the send button down from 60; isSend, isNetError and countTime are shared by the
 * network callbacks, the thread and the handler. A login request that returns 200 stores the
 * account ids and opens MainActivity, and one that returns 201 forwards the phone number and any
 * WeChat profile values to TypeOptionsActivity. WeChat authorization fills gender, icon, name and
 * openId, then sends the encrypted openId to a check-login endpoint; a match logs in the same way.
 * Back presses need two taps within two seconds to exit.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.entity.NormalEntity;
import com.quaratra.planet.entity.UserInfoEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.im.ImUtils;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.SecondClickUtils;
import com.quaratra.planet.utils.Utils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.MatchUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面
 */

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_account)
    EditText account;//手机号
    @BindView(R.id.et_pwd)
    EditText etSmsCode;//验证码
    @BindView(R.id.tv_send_code)
    TextView sendCode;//发送验证码
    @BindView(R.id.btn_register)
    TextView loginBtn;//注册btn
    @BindView(R.id.iv_pwd_open_close)
    ImageView ivChange;//密码可见
    /**
     * Volatile because SMSThread reads it on its own thread while the UI callbacks and the handler
     * write it; while it is true, each tick of the thread advances the countdown.
     */
    volatile boolean isSend = false;
    /**
     * Set when the send-code request fails; the next TAG_SMS tick then stops the countdown instead
     * of advancing it.
     */
    boolean isNetError = false;
    boolean isChanged = false;
    /**
     * Message what-codes handled by mHandler; TAG_AUTH_SUC and TAG_AUTH_CANCEL are posted by the
     * WeChat callbacks but change nothing.
     */
    final int TAG_SMS = 17;
    final int TAG_AUTH_SUC = 18;
    final int TAG_AUTH_CANCEL = 19;
    final int NET_ERROR = 136;
    final int TAG_ERROR = 137;
    /**
     * Seconds left in the countdown: reset to 60 in each send-code onBefore and decremented once
     * per tick down to 0.
     */
    int countTime = 60;
    @BindView(R.id.ll_againment)
    LinearLayout llAgainment;
    private String resultString;
    /**
     * One ticker thread per activity, started at most once by doAsyncSendMS and interrupted in
     * onDestroy; later sends reuse it by switching isSend back on.
     */
    private SMSThread mThread;
    private Handler mHandler;
    /**
     * Captured when login is tapped so that toSignUp can forward it after a 201 answer.
     */
    private String userPhone;
    private String gender;
    private String icon;
    private String name;
    /**
     * WeChat unionid, null until onComplete runs; doAsyncRegister also sends it, so a phone login
     * made after WeChat authorization carries it.
     */
    private String openId;
    private String id;
    private PlatformDb platDB;
    @BindView(R.id.tv_fright_password)
    TextView tvFrightPwd;


    //验证码发送线程
    private class SMSThread extends Thread {

        /**
         * Runs until the activity is destroyed (onDestroy interrupts it): every second, while
         * isSend is true, it posts one TAG_SMS tick to mHandler.
         */
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so returning here
                    // is what ends the loop when the interrupt arrives during sleep.
                    return;
                }
                if (isSend) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = TAG_SMS;
                    msg.sendToTarget();
                }
            }
        }
    }

    @Override
    protected void initView() {
        resultString = getIntent().getStringExtra("resultString");
    }

    @Override
    protected void initData() {
        // Created here but started only by the first send-code request.
        mThread = new SMSThread();
        // A newly created thread is not interrupted, so this always resets isSend to false.
        if (!mThread.isInterrupted()) {
            isSend = false;
        }
        // The no-argument Handler binds to the looper of the thread running initData, so the ticks
        // from SMSThread are handled there and not on the ticker thread.
        mHandler = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Worked example: after onBefore sets countTime to 60, tick 1 shows "60s" and
                    // leaves 59, tick 60 shows "1s" and leaves 0, and tick 61 re-enables the
                    // button and clears isSend, so the button stays disabled for about 60 seconds.
                    case TAG_SMS:
                        //发送验证码是网络出错
                        if (isNetError) {
                            // Clearing isSend stops further ticks; enabling the button is left to
                            // the request callbacks that set isNetError.
                            isSend = false;
                            sendCode.setText("验证码");
                        } else if (countTime == 60) {
                            //初始化定时器，将按钮设为不可点击即灰色,时间为60秒
                            sendCode.setText(String.valueOf(countTime) + "s");
                            countTime--;
                            sendCode.setEnabled(false);
                        } else if (countTime < 60 & countTime > 0) {
                            //倒计时进行中
                            sendCode.setText(String.valueOf(countTime) + "s");
                            countTime--;
                            sendCode.setEnabled(false);
                        } else if (countTime == 0) {
                            //计时器走完为0
                            isSend = false;
                            sendCode.setEnabled(true);
                            sendCode.setText("验证码");
                        }
                        break;
                    case NET_ERROR:
                        //网络错误
                        ToastUtils.instant();
                        ToastUtils.init(LoginActivity.this);
                        ToastUtils.custom("网络故障,请检查网络后再试",200);
                        break;
                    case TAG_AUTH_SUC:

                        break;
                    case TAG_AUTH_CANCEL:

                        break;
                    case TAG_ERROR:
                        //授权失败
                        if (!msg.getData().isEmpty()) {
                            Log.i(TAG, "handleMessage:++++ " + msg.getData().getString("error"));
                            ToastUtils.instant();
                            ToastUtils.init(LoginActivity.this);
                            ToastUtils.custom("授权失败",200);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_view_login;
    }

    @OnClick({R.id.btn_register, R.id.title_ll_back, R.id.tv_send_code, R.id.tv_policy
            ,R.id.tv_to_protocol,R.id.tv_poli,R.id.iv_wechat_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ll_back:
                // Title-bar back starts the two-tap exit only while mUtils.isLogin() is false;
                // otherwise the tap does nothing.
                if (!mUtils.isLogin()){
                    exitBy2Click();
                }
                break;
            case R.id.tv_send_code://发送验证码
                if (TextUtils.isEmpty(account.getText()) || account.getText().toString().equals("")) {
                    ToastUtils.instant();
                    ToastUtils.init(this);
                    ToastUtils.custom("请输入您的手机号", 200);
                    return;
                }
                // isValidPhone shows its own toast on failure, so an invalid number just ends here
                // without a request.
                if (isValidPhone(account.getText().toString())) {
                    doAsyncSendMS(account.getText().toString());//发送短信
                }
                break;
            case R.id.tv_policy://用户协议
                IntentUtils.IntentToCommonWebView(LoginActivity.this, true, false, R.color.white, true, "/page/Aagreement.html");
                break;
            case R.id.tv_to_protocol://用户协议
                IntentUtils.IntentToCommonWebView(LoginActivity.this, true, false, R.color.white, true, "/page/Aagreement.html");
                break;
            case R.id.tv_poli://隐私协议
                IntentUtils.IntentToCommonWebView(LoginActivity.this, true, false, R.color.white, true, "/page/Ausege.jsp");
                break;
            case R.id.btn_register://登录
                // Stored before validation; toSignUp reads this field later.
                userPhone = account.getText().toString();
                if (TextUtils.isEmpty(account.getText()) || account.getText().toString().equals("")) {
                    ToastUtils.instant();
                    ToastUtils.init(this);
                    ToastUtils.custom("请输入您的手机号", 200);
                    return;
                }
                if (TextUtils.isEmpty(etSmsCode.getText()) || etSmsCode.getText().toString().equals("")) {
                    ToastUtils.instant();
                    ToastUtils.init(this);
                    ToastUtils.custom("请输入您的验证码", 200);
                    return;
                }
                if (isValidPhone(account.getText().toString())) {
                    // The login request goes out only when isClickAllowed says so, so repeated taps
                    // do not send duplicate login calls.
                    if (SecondClickUtils.isClickAllowed()){//防连点
                        doAsyncRegister(account.getText().toString(), etSmsCode.getText().toString().trim());//去请求登录接口
                    }
                }
                break;
            case R.id.iv_wechat_login:
                // Authorization starts 500 ms after the tap, posted through a new Handler on the
                // current thread.
                new Handler().postDelayed(()->{
                    wechatLogin();
                },500);
                break;
        }
    }

    //第一次注册登录
    private void doAsyncRegister(String userPhone, String smsCode) {
        // The server code picks the route: 200 stores the account and enters the app, 201 goes to
        // sign-up, and any other code shows the server message.
        HttpUtils.doAsyncLogin(userPhone, smsCode, openId, null, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // The body is parsed before the code is checked, but its data is used only on the
                // 200 branch.
                BaseEntity<MineEntity> baseEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<MineEntity>>() {
                }.getType());
                if (code == 200) {
                    saveInfo(baseEntity.getData());
                } else if(code == 201){
                    toSignUp();
                }else{
                    //已经注册再此提示
                    ToastUtils.instant();
                    ToastUtils.init(LoginActivity.this);
                    ToastUtils.custom(msg, 200);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A cancelled call shows no toast; only other failures report a network fault.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    ToastUtils.instant();
                    ToastUtils.init(LoginActivity.this);
                    ToastUtils.custom("网络故障,请稍后再试",200);
                }
                LogUtils.i("我进入onError了" + e);
            }
        });
    }
    private void toSignUp() {
        // Forwards the phone number and whatever WeChat profile fields are set; fields never
        // filled go as null, and the icon travels under the headimg key.
        Intent intent=new Intent(this,TypeOptionsActivity.class);
        //传初始化的值
        intent.putExtra("userPhone",userPhone);
        intent.putExtra("gender",gender);
        intent.putExtra("openId",openId);
        intent.putExtra("name",name);
        intent.putExtra("headimg",icon);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
        // Closes this and any other LoginActivity instance, so back from sign-up does not return
        // here.
        toFinishView();
    }

    private boolean isValidPhone(String userPhone) {
        if (!MatchUtils.isValidPhoneNumber(userPhone)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }


    //发送验证码
    private void doAsyncSendMS(String phone) {
        HttpUtils.getSendMS(phone, new HttpBeanCallback() {
            @Override
            public void onBefore(Request request) {
                LogUtils.i("我onBefore了");
                super.onBefore(request);
                // onBefore runs as the request goes out, so the countdown starts at once without
                // waiting for the reply.
                isSend = true;
                isNetError = false;
                countTime = 60;
                // Once started, the thread runs until interrupted, so isAlive stays true and a
                // later send never calls start again; a second start on the same Thread would
                // throw IllegalThreadStateException.
                if (!mThread.isAlive() && !mThread.isInterrupted()) {
                    mThread.start();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String body) {
                // On 200 the countdown started in onBefore keeps running; any other code stops it
                // and restores the button at once.
                if (code == 200) {
                    ToastUtils.instant();
                    ToastUtils.init(LoginActivity.this);
                    ToastUtils.custom("验证码已发送", 200);
                    isNetError = false;
                    sendCode.setEnabled(false);
                } else {
                    ToastUtils.showToast(LoginActivity.this,msg);
                    // With isNetError set, a tick already in the queue takes the error branch
                    // instead of resuming the countdown.
                    isNetError = true;
                    isSend = false;
                    sendCode.setEnabled(true);
                    sendCode.setText("验证码");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    ToastUtils.instant();
                    ToastUtils.init(LoginActivity.this);
                    ToastUtils.custom("网络故障,请稍后再试",200);
                }
                // After a transport failure the countdown stops, and the button text is reset and
                // the button enabled again, because the TAG_SMS branch for isNetError only
                // changes the text.
                isSend = false;
                isNetError = true;
                sendCode.setEnabled(true);
                sendCode.setText("验证码");
            }
        });
    }



    //登录成功把用户信息保存进本地
    private void saveInfo(MineEntity data) {
        // mUtils.logOut runs first; then each id is saved only if it is non-empty, so an empty
        // value from the server is never written.
        mUtils.logOut();
        // Kept in a local so the delayed block can register the push account with it.
        String uid = data.userId;//用户id
        Log.i(TAG, "saveInfo: "+ uid);
        if (!TextUtils.isEmpty(data.userId)) {
            mUtils.saveUid(data.userId);//uid
        }
        if (!TextUtils.isEmpty(data.accid)) {
            mUtils.saveAccid(data.accid);//网易云信id
        }
        if (!TextUtils.isEmpty(data.accidToken)) {
            mUtils.saveToken(data.accidToken);//网易云信token
        }
        ToastUtils.instant();
        ToastUtils.init(this);
        ToastUtils.custom("登录成功", 200);

        // Navigation runs 400 ms later on the UI thread through the button's message queue, after
        // the success toast has been shown.
        loginBtn.postDelayed(()->{
            // IM setup and push registration come before MainActivity starts; then a
            // RefreshViewEvent with null arguments is posted and this screen closes.
            ImUtils.initIMConfig(MyApplication.getContext());
            registerPushAccount(uid);//信鸽登录
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            EventBus.getDefault().post(new RefreshViewEvent(null,null));
            toFinishView();
        },400);
    }
    //关闭登陆注册界面
    private void toFinishView() {
        // If atyStack is null, only this activity finishes; otherwise every LoginActivity in it is
        // finished, and the finish() below covers this one if it is not in the stack.
        if (MyApplication.atyStack !=null){
            for (int i=0;i<MyApplication.atyStack.size();i++){
                if (MyApplication.atyStack.get(i) instanceof LoginActivity){
                    LogUtils.i("我进入到有UserLoginActivity了");
                    MyApplication.atyStack.get(i).finish();
                }
            }
        }
        finish();
    }


    //微信授权登录
    private void wechatLogin() {
        // Without the WeChat client installed, no authorization is attempted.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.instant();
            ToastUtils.init(this);
            ToastUtils.custom("您还未安装微信客户端", 200);
            return;
        }
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable throwable) {
                // 失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
                LogUtils.i("我onError了" + throwable);
                throwable.printStackTrace();
                Bundle data = new Bundle();
                data.putString("error", throwable + "");
                // The error text rides in the message bundle so the handler can log it and show
                // the toast on its own thread.
                Message msg = mHandler.obtainMessage();
                msg.setData(data);
                msg.what = TAG_ERROR;
                mHandler.sendMessage(msg);
            }
            // This callback is delivered by ShareSDK, and the UI fields are only changed through
            // mHandler. The profile values are stored in fields so that toSignUp can forward
            // them later.
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // 成功的回调
                // action:表示当前的动作，result:返回的授权信息
                Message msg = mHandler.obtainMessage();
                msg.what = TAG_AUTH_SUC;
                mHandler.sendMessage(msg);
                platform.getDb().exportData();
                //通过DB获取各种数据
                PlatformDb db = platform.getDb();
                gender = db.getUserGender();//获取用户性别
                icon = db.getUserIcon();//头像
                id = db.getUserId(); //id
                name = db.getUserName();//昵称
                // The unionid entry of the result becomes openId, and only a non-null value
                // triggers the server check.
                openId = result.get("unionid").toString(); //微信为unionId
                LogUtils.i("全部返回值" + result);
                Log.e(TAG, "openId." + openId + "..........");
                LogUtils.i(".....gender-----"+gender+".....icon-----"+icon+".....id-----"+id+".....name----"+name);
                LogUtils.i(".icon的值" + icon + "..........");
                LogUtils.i("weixin  UnionId>>>>> " +openId);
                if (openId != null) {
                    doRequestOpenId("weChat");
                }
            }
            public void onCancel(Platform platform, int action) {
                // 取消的回调，platform:平台对象，action:表示当前的动作
                Message msg = mHandler.obtainMessage();
                msg.what = TAG_AUTH_CANCEL;
                mHandler.sendMessage(msg);
            }
        });
        // 先清除已有授权
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // showUser with null asks for the current user's profile; the result arrives in the
        // listener set above.
        plat.showUser(null);

    }


    //用第三方openId请求登录
    private void doRequestOpenId(String loginFrom) {
        Map<String, String> params = new HashMap<>();
        // Only "QQ" and "weChat" add a parameter, and any other value sends an empty map; the only
        // call shown passes "weChat".
        if (loginFrom.equals("QQ")) {
            params.put("userQq", openId);
        } else if (loginFrom.equals("weChat")) {
            params.put("userWechat", openId);
        }
        LogUtils.i("传输的值" + URLBuilder.format(params));
        try{
            // The formatted parameters are AES-encrypted with AESUtils.KEY, and that key is
            // RSA-encrypted with the public key; both are sent as the form fields data and key,
            // and tag(this) files the request under this activity.
            OkHttpUtils
                    .post()
                    .url("https://api.planet.example/app/user/checkLogin")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(params)))//加密后的json
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))//加密后的AES密钥
                    .build().execute(new Utils.MyResultCallback<UserInfoEntity>() {
                @Override
                public void inProgress(float progress) {
                    super.inProgress(progress);
                }
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (call.isCanceled()) {
                        call.cancel();
                    } else {
                        ToastUtils.instant();
                        ToastUtils.init(LoginActivity.this);
                        ToastUtils.custom("网络故障,请稍后再试",200);
                    }
                    LogUtils.i("网络故障" + e);
                }
                @Override
                public UserInfoEntity parseNetworkResponse(Response response) throws Exception {
                    String json = response.body().string().trim();
                    LogUtils.i("json的值" + json);
                    NormalEntity entity = new Gson().fromJson(json,NormalEntity.class);
                    // Worked example: a body with code "201" and data "" yields a UserInfoEntity
                    // built from code and msg alone, which onResponse turns into the bind-phone
                    // prompt; a body with non-empty data or code "200" is parsed in full.
                    if (entity.getData().equals("")&&!entity.getCode().equals("200")){
                        return new UserInfoEntity(entity.getCode(), entity.getMsg());
                    }else{
                        return new Gson().fromJson(json, UserInfoEntity.class);
                    }
                }
                @Override
                public void onResponse(UserInfoEntity response) {
                    // Drops the result when the activity is already finishing, so no toast or
                    // navigation follows.
                    if (isFinishing()){
                        return;
                    }
                    if (response != null) {
                        if (response.code.equals("200")){
                            saveInfoThird(response);//保存信息
                            ToastUtils.instant();
                            ToastUtils.init(LoginActivity.this);
                            ToastUtils.custom("验证成功,正在登录",200);
                        }else{
                            ToastUtils.instant();
                            ToastUtils.init(LoginActivity.this);
                            ToastUtils.custom("请绑定手机号",200);
                        }
                    }else{
                        ToastUtils.instant();
                        ToastUtils.init(LoginActivity.this);
                        ToastUtils.custom("请绑定手机号",200);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //保存用户信息
    private void saveInfoThird(UserInfoEntity infoEntity) {
        // Same save-and-navigate sequence as saveInfo, but without the success toast or
        // push-account registration.
        mUtils.logOut();
        if (!TextUtils.isEmpty(infoEntity.data.userId)) {
            mUtils.saveUid(infoEntity.data.userId);//uid
            mUtils.saveUid(infoEntity.data.userId);//存入sp
        }
        if (!TextUtils.isEmpty(infoEntity.data.accid)) {
            mUtils.saveAccid(infoEntity.data.accid);//网易云信id
        }
        if (!TextUtils.isEmpty(infoEntity.data.accidToken)) {
            mUtils.saveToken(infoEntity.data.accidToken);//网易云信token
        }

        loginBtn.postDelayed(()->{
            ImUtils.initIMConfig(MyApplication.getContext());
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            EventBus.getDefault().post(new RefreshViewEvent(null,null));
            toFinishView();
        },400);
    }
    /*
   2次点击退出系统
    */
    private boolean isExit;
    private void exitBy2Click() {
        // Worked example: a press at 0 s shows the prompt, a second press at 1.5 s exits, and a
        // press at 2.5 s finds isExit reset by the timer and shows the prompt again.
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtils.showToast(this, "再按一次退出应用!");
            Timer exitTimer = new Timer();
            // The reset runs on the Timer's own background thread after 2000 ms.
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒内未再次按下则取消退出
        } else {
            // Stores is_app_close as false, then exits the application and finishes all
            // activities.
            preferencesUtil.setBooleanValue("is_app_close",false);
            MyApplication.exit();
            finishAll();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends SMSThread at its loop check or by waking its sleep, so the thread
        // stops within about a second instead of outliving the activity.
        mThread.interrupt();
    }

    // 重写物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through exitBy2Click; the method returns false for every key and
        // never calls the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    // 信鸽账号注册推送
    private void registerPushAccount(String userId) {
        List<XGPushManager.AccountInfo> accounts = new ArrayList<>();
        // A single account entry whose second argument is the user id.
        accounts.add(new XGPushManager.AccountInfo(0, userId));
        XGIOperateCallback callback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // Both callbacks only log the outcome; login goes on whatever the result.
                Log.e("TPush", "onSuccess AddAccount, data:" + data + ", flag:" + flag);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        };
        XGPushManager.upsertAccounts(MyApplication.getContext(), accounts, callback);
    }

}

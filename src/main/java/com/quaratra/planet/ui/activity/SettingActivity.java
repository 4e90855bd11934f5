/*
 * Shows the settings screen. After a loading dialog and an 800 ms delay, it posts the user id,
 * AES-encrypted with an RSA-encrypted key, to a user-info endpoint and fills the avatar, nickname
 * and masked phone from the reply. Taps routed to onClicked open other screens or web pages, clear
 * the cache, show a customer-service dial dialog, or run a logout that ends the push and messaging
 * sessions and returns to LoginActivity. The fetched MineEntity is kept in data so the
 * service-line tap can read its phone; until a good reply arrives it is null and that tap only
 * shows a toast.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.utils.DialogUtil;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.Utils;
import com.quaratra.planet.utils.WordUtil;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.CacheUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.praise.widget.dialog.CustomNormalContentDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the outcome of
 * requestAllPermissions back to onPermissionsGranted and onPermissionsDenied.
 */
public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rl_user_info)
    RelativeLayout userInfo;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.setting_img)
    ImageView settingImg;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_prompt_content)
    TextView tvPromptContent;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * Created and shown in initData, then dismissed on every outcome of doAsyncGetMyInfo: error
     * callback, response callback, or an exception while building the request.
     */
    private Dialog mLoading;
    /**
     * Stays null until a reply with code "200" arrives; the customer-service case reads its phone
     * field.
     */
    private MineEntity data;
    /**
     * Links requestAllPermissions to its AfterPermissionGranted annotation, so EasyPermissions
     * calls that method again once every permission in perms is granted.
     */
    private static final int RC_CAMERA_AND_LOCATION = 123;
    String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Rationale text that EasyPermissions shows when it asks again for permissions that were
     * refused.
     */
    String PERMISSION_STORAGE_MSG = "请授予所需的权限，否则影响该功能的使用";

    @Override
protected int getContentView() {
        return R.layout.activity_view_setting;
    }

    @Override
protected void initView() {
        setTitleText("设置");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
protected void initData() {
        // The dialog stays up through the delay below and the network call, and only the callbacks
        // of doAsyncGetMyInfo close it.
        mLoading = DialogUtil.loadingDialog(this, WordUtil.getString(R.string.video_pub_ing));
        mLoading.show();
        tvPromptContent.setText(getString(R.string.conetne_tv));
        // The fetch runs 800 ms later on the main thread, because the Handler is created here in
        // initData.
        new Handler().postDelayed(()->{
            doAsyncGetMyInfo();
        },800);


    }

    @OnClick({R.id.mine_setting_my, R.id.mine_setting_change_phone, R.id.mine_setting_change_password,
            R.id.mine_setting_kef,  R.id.mine_setting_about, R.id.rl_clear_cache, R.id.mine_setting_yj,
            R.id.mine_setting_zc, R.id.mine_setting_xy, R.id.exit_app,R.id.mine_setting_help})
    public void onClicked(View view) {
        switch (view.getId()) {

            case R.id.exit_app:  //点击退出应用
                // Both touch-outside and auto-dismiss are off, so the popup closes only through
                // its cancel button or when logout finishes the activity.
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .autoDismiss(false)
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .asCustom(new BasePopupView(SettingActivity.this) {
                            @Override
                            protected void onCreate() {
                                super.onCreate();
                                TextView tvTitle1 = findViewById(R.id.tv_title_1);
                                tvTitle1.setText("您确定要退出应用吗？");
                                // The tv_title_3 button confirms the exit; tv_title_exit only
                                // dismisses the popup.
                                findViewById(R.id.tv_title_3).setOnClickListener(v -> {
                                    logOut(view,1);
                                });
                                findViewById(R.id.tv_title_exit).setOnClickListener(v -> {
                                    dismiss();
                                });
                            }
                            // Removes the push account for mUtils.getUid() before calling
                            // mUtils.logOut(), so the uid is read while the login state is still
                            // in place.
                            protected void logOut(View v, int type) {
                                //退出应用回到登陆页面，并删除本次登陆信息
                                XGPushManager.delAccount(MyApplication.getContext(), mUtils.getUid());
                                mUtils.logOut();
                                // After 400 ms, logs out of the messaging SDK and clears its
                                // account. It then closes MainActivity and this screen, posts a
                                // RefreshViewEvent with null fields, and opens LoginActivity with
                                // FLAG_ACTIVITY_CLEAR_TOP.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        NIMClient.getService(AuthService.class).logout();
                                        NimUIKit.setAccount("");
                                        NimUIKit.logout();
                                        toFinishView();
                                        EventBus.getDefault().post(new RefreshViewEvent(null,null));
                                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                },400);
                            }

                            @Override
                            protected int getInnerLayoutId() {
                                return R.layout.dialog_select_option;
                            }
                        })
                        .show();
                break;
            case R.id.rl_clear_cache:
                //清除缓存
                new Handler().postDelayed(() -> {
                    CacheUtils.clearAllCache(this);
                    ToastUtils.instant();
                    ToastUtils.init(SettingActivity.this);
                    ToastUtils.custom("缓存已清理完毕", 200);
                },500);
                break;
            case R.id.mine_setting_my:
                //进入个人信息页面
                startActivity(new Intent(this,MyInfoActivity.class));
                break;

            // This id opens AddFriendActivity.
            case R.id.mine_setting_change_password:
                //添加好友
                startActivity(new Intent(SettingActivity.this, AddFriendActivity.class));

                break;
              case R.id.mine_setting_kef:
                // A tap before the user fetch succeeds passes null, and showCallDialog then shows
                // the no-number toast instead of a dialog.
                showCallDialog(data == null ? null : data.phone);
                break;
            // 关于我们
            case R.id.mine_setting_about:
                // Opens the shared web view on a relative page path, with a white color resource
                // and the boolean flags that IntentUtils expects.
                IntentUtils.IntentToCommonWebView(this,true,false,R.color.white,true,"/page/about.jsp");
                break;

            // 意见反馈
            case R.id.mine_setting_yj:
                startActivity(new Intent(this,PutFeedbackActivity.class));
                break;
            // 用户注册协议
            case R.id.mine_setting_xy:
                // The agreement pages are only opened for a logged-in user; otherwise the user is
                // sent to the login screen.
                if(mUtils.isLogin()){
                    IntentUtils.IntentToCommonWebView(this,true,false,R.color.white,true,"/page/Aagreement.html");
                }else {
                    IntentUtils.IntentToLogin(this);
                }
                break;
            // 用户注册条例
            case R.id.mine_setting_zc:
                if(mUtils.isLogin()){
                    IntentUtils.IntentToCommonWebView(this,true,false,R.color.white,true,"/page/Ausege.jsp");
                }else {
                    IntentUtils.IntentToLogin(this);
                }
                break;


        }
    }

    /**
     * One CustomNormalContentDialog is created on first use and reused afterwards. Each call sets
     * the title, the content and both listeners again, so the confirm button always dials the
     * number passed most recently. A null or empty number shows a toast and returns before any
     * dialog work.
     */
    private void showCallDialog(String contactTel) {
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtils.showToast(this, "无法获取联系电话，请检查网络稍后再试");
            return;
        }
        if (mDialog == null) {
            mDialog = new CustomNormalContentDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.getTvTitle().setText("客服热线");
        if (!TextUtils.isEmpty(contactTel)) {
            mDialog.getTvContent().setText("拨打" + contactTel + "热线，联系官方客服");
        }
        mDialog.getTvConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // 指定intent的动作：拨打电话
                intent.setAction("android.intent.action.DIAL");
                // 设置intent要传输的数据
                intent.setData(Uri.parse("tel:" + contactTel));
                startActivity(intent);
                mDialog.dismiss();
            }
        });
        mDialog.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 退出登录后关闭MainActivity及当前页面
     */
    private void toFinishView() {
        // Finishes every MainActivity instance in the application's activity stack, skipping the
        // scan when the stack is null, and then finishes this activity.
        if (MyApplication.atyStack != null) {
            for (int i = 0; i < MyApplication.atyStack.size(); i++) {
                if (MyApplication.atyStack.get(i) instanceof MainActivity) {
                    LogUtils.i("我进入到有UserLoginActivity了");
                    MyApplication.atyStack.get(i).finish();
                }
            }
        }
        finish();
    }
    /**
     * 检查权限
     */
    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    public void requestAllPermissions() {
        //检查所请求的权限是否已经被授予
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Reached directly when all permissions are already held, and again through
            // AfterPermissionGranted after a grant.
            ToastUtils.showToast(this, "已经获取权限了");
        } else {
            // 一次请求多个权限。
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, RC_CAMERA_AND_LOCATION, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers the PermissionCallbacks
        // methods and the AfterPermissionGranted rerun.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //在依赖的活动或片段中转发结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        ToastUtils.showToast(this, "我同意了你的权限" + list.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtils.showToast(this, "你已经拒绝了相关的权限");
    }

    //获取我的信息
    private void doAsyncGetMyInfo() {
        // The body is a single entry mapping "userId" to the current uid, formatted by
        // URLBuilder.format.
        Map<String, Object> map = new HashMap<>();

        map.put("userId", mUtils.getUid());

        LogUtils.i("获取个人信息 传输的值"+URLBuilder.format(map));

        try {
            // The formatted map is AES-encrypted with AESUtils.KEY and sent as "data", and that
            // same key is RSA-encrypted with the public key and sent as "key". The request is
            // tagged with this activity.
            OkHttpUtils
                    .post()
                    .url("https://www.server.example/app/user/getUser")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .build()
                    .execute(new Utils.MyResultCallback<BaseEntity<MineEntity>> () {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            mLoading.dismiss();
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }

                        @Override
                        public BaseEntity<MineEntity> parseNetworkResponse(Response response) throws Exception {
                            // Runs off the main thread: the body is read once, trimmed, and parsed
                            // by Gson, with a TypeToken keeping the generic BaseEntity<MineEntity>
                            // type.
                            String json = response.body().string().trim();
                            LogUtils.i("userMessage json的值"+json);
                            return new Gson().fromJson(json,
                                    new TypeToken<BaseEntity<MineEntity>>() {
                                    }.getType());
                        }

                        @Override
                        public void onResponse( BaseEntity<MineEntity> response) {
                            // Only the string code "200" stores the data and updates the views.
                            // Any other code, or a null response, leaves the views unchanged, and
                            // the dialog is dismissed in every case.
                            if (response != null && "200".equals(response.getCode())) {
                                data = response.getData();
                                setUserData(response.getData());
                            }
                            mLoading.dismiss();
                        }
                    });
        } catch (Exception e) {
            // Catches failures while encrypting or building the request, which would otherwise
            // leave the loading dialog showing.
            e.printStackTrace();
            mLoading.dismiss();
        }
    }

    /**
     * A null entity loads the default avatar and stops there. Glide is skipped whenever isDestroy
     * reports that the activity is finishing or destroyed.
     */
    public void setUserData(MineEntity data) {
        //头像
        if (data == null) {
            if (!isDestroy(this)) {
                Glide.with(this).load(R.mipmap.default_avatar).into(settingImg);
            }
            return;

        } else {
            if (!isDestroy(this)) {
                Glide.with(this).load(data.userHeadimg).into(settingImg);
            }

        }
        //用户名
        if (data.userNickname!=null && !data.userNickname.equals("")){
            tvUserNick.setText(data.userNickname);
        }else {
            if (data.userPhone.length()>8){
                tvUserNick.setText(data.userPhone.substring(0,4) + "****" + data.userPhone.substring(8));
            }else{
                tvUserNick.setText(data.userPhone);
            }

        }
        //电话号码
        if (data.userPhone.length()>8){
            tvUserPhone.setText(data.userPhone.substring(0,4) + "****" + data.userPhone.substring(8));
        }else{
            tvUserPhone.setText(data.userPhone);
        }


    }
    /**
     * Created lazily in showCallDialog and reused by later calls.
     */
    CustomNormalContentDialog mDialog;
    /**
     * Returns true for a null activity, a finishing one, or one that is already destroyed. The
     * destroyed check runs only on API 17 and above, because Activity.isDestroyed was added in
     * that version.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }

    }

}

/*
 * Runs the launch screen: it drops a repeated launcher start, then either shows the privacy prompt
 * on first run or starts the version check together with a fade-in. Agreeing to the prompt saves
 * that choice, initialises the sharing, map, IM and call SDKs and starts the version check, while
 * quitting exits the app. The server's version reply and the end of the fade-in both lead to
 * showUpdateOrChangePage, whose isNeedCheck flag lets only the first of them choose between the
 * update dialog and changePage. The update path may request storage permission, confirm
 * mobile-data use and pass the download details to UpdateActivity, while changePage sends a
 * logged-in user to MainActivity and anyone else to the login screen.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.services.core.ServiceSettings;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.UpdateEntity;
import com.quaratra.planet.im.NimSDKOptionConfig;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.planet.im.rtc.DemoCache;
import com.quaratra.planet.im.rtc.NIMInitManager;
import com.quaratra.planet.im.rtc.RTSHelper;
import com.quaratra.planet.utils.FileUtils;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.common_util.GetInfoUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.common_util.VersionUtils;
import com.quaratra.praise.dialog.PromptDocDialog;
import com.quaratra.praise.dialog.UpdateDialog;
import com.google.gson.Gson;
import com.netease.nim.rtskit.RTSKit;
import com.netease.nim.rtskit.api.config.RTSOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页【引导界面】
 */
public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, EasyPermissions.PermissionCallbacks, CancelAdapt {

    private String TAG = "SplashActivity----------------";
    /**
     * 启动页时长
     */
    private static final int SPLASH_TIME = 1000;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    @BindView(R.id.ll_splash)
    RelativeLayout llContent;
    @BindView(R.id.iv_splash_img)
    ImageView ivSplash;
    boolean isToRedirectToGuide = true;
    /**
     * Set in initData from the stored flag that the prompt's agree button turns to false; while
     * true, the prompt replaces the fade-in.
     */
    boolean isFirstProtocol = true;
    /**
     * 需要检测是否进行版本检查
     */
    private boolean isNeedCheck = true;
    /**
     * 版本更新
     */
    UpdateDialog updateDialog;
    private static final String IAMGE = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2F6e1ecb81789e9855311969e3acce75b383eb6dce11ec2-S8cfyj_fw658&refer=http%3A%2F%2Fhbimg.b0.upaiyun.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1627026165&t=d5d3f54dccfe62916e16f0af0c32c282";
    /**
     * 提示Dialog
     */
    PromptDocDialog mPromptDocDialog;
    /**
     * 提示Dialog
     */
    AlertDialog alertDialog;
    /**
     * 版本信息
     */
    UpdateEntity.UpdateData data;

    /************************* 版本检查 *************************/
    private static final int RC_STORAGE = 123;

    /**
     * Version reported by the server, set only by a reply with code 200; it stays null after a
     * failed request, so the later checks go straight to changePage.
     */
    private String newVersion;
    /**
     * Installed version, read in initView and always passed as the first argument to
     * VersionUtils.compareVersions.
     */
    private String oldVersion;

    /**
     * Both storage permissions are requested together under RC_STORAGE, and the download starts
     * only when all of them are held.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    String PERMISSION_STORAGE_MSG = "请授予所需的权限，否则影响该功能的使用";

    /**
     * Finishes at once when the app already has a task and this start is a launcher tap (MAIN
     * action with LAUNCHER category), so a second splash is not stacked on that task.
     */
    @Override
    protected void initView() {
        mUtils.saveRefreshStore("true");
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        //获取当前安装的版本号
        oldVersion = GetInfoUtils.getAPPVersion(this);
        // Reused by showUpdateDialog; dismissDialog clears this field and showUpdateDialog
        // rebuilds the dialog when it finds null.
        updateDialog = new UpdateDialog(this);
    }

    /**
     * 隐私条例弹框
     */
    private void showProtocolDialog() {
        // Built lazily and shown before its texts and listeners are set, so calling this again
        // reuses the same dialog and just rebinds them.
        if (mPromptDocDialog == null) {
            mPromptDocDialog = new PromptDocDialog(this);
        }
        if (!mPromptDocDialog.isShowing()) {
            mPromptDocDialog.show();
        }
        mPromptDocDialog.getTitle().setText("温馨提示");
        mPromptDocDialog.getDesc().setText(getClickableSpan());
        mPromptDocDialog.getDesc().setMovementMethod(LinkMovementMethod.getInstance());
        mPromptDocDialog.getForce().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved first so later launches skip this prompt and take the fade-in path in
                // initData.
                mUtils.saveIsFirstProtocol(false);
                //初始化ShareSDK
                ShareSDK.initSDK(MyApplication.getContext());
                //高德地图隐私合规
                ServiceSettings.updatePrivacyAgree(SplashActivity.this, true);
                ServiceSettings.updatePrivacyShow(SplashActivity.this, true, true);
                //网易IM初始化
                DemoCache.setContext(MyApplication.getContext());
                SDKOptions sdkOptions = NimSDKOptionConfig.getSDKOptions(MyApplication.getContext());
                // Receives null from loginInfo() when no IM account or token is stored.
                NIMClient.init(MyApplication.getContext(), loginInfo(), sdkOptions);

                // UIKit, session and call setup run only in the app's main process.
                if (NIMUtil.isMainProcess(MyApplication.getContext())) {
                    initUIKit();
                }
                //版本检查
                doAsyncTaskUpdate();
                // No fade-in runs on this path, so leaving the splash depends only on the version
                // request's success or error callback.
                mPromptDocDialog.dismiss();
            }
        });
        mPromptDocDialog.getQuit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is not saved here, so the prompt appears again on the next launch.
                finishAll();
                MyApplication.exit();
                mPromptDocDialog.dismiss();
            }
        });
    }

    /**
     * 隐私条例点击字体设置
     *
     * @return
     */
    public SpannableString getClickableSpan() {
        // Both bracketed titles must appear in splash_prompt: indexOf returns -1 when one is
        // missing, and setSpan then receives a negative range.
        String prompt = getString(R.string.splash_prompt);
        int agreementStart = prompt.indexOf("《用户协议》");
        // Each title is 6 characters including its brackets, so a title found at index 12 is
        // styled over the range 12 to 18.
        int agreementEnd = agreementStart + "《用户协议》".length();
        Log.i(TAG, "getClickableSpan: " + agreementStart + "=====" + " S2 " + "====" + agreementEnd);
        SpannableString urlSpannable = new SpannableString(prompt);
        // Underline, click target and colour share one range; the click only fires because
        // showProtocolDialog gives the description view a LinkMovementMethod.
        urlSpannable.setSpan(new UnderlineSpan(), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentUtils.IntentToCommonWebView(SplashActivity.this, true, false, R.color.white, true, URLBuilder.getUrl("/page/Aagreement.html"));
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The privacy title gets the same three spans and opens a different page.
        int privacyStart = prompt.indexOf("《隐私政策》");
        int privacyEnd = privacyStart + "《隐私政策》".length();
        urlSpannable.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentUtils.IntentToCommonWebView(SplashActivity.this, true, false, R.color.white, true, URLBuilder.getUrl("/page/Ausege.jsp"));
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return urlSpannable;
    }

    @Override
    protected void initData() {
        // On first run the version check waits for agreement and no fade-in is played.
        isFirstProtocol = mUtils.getIsFirstShowProtocol();
        if (isFirstProtocol) {
            showProtocolDialog();
        } else {
            //版本检查
            doAsyncTaskUpdate();
            //启动动画
            startSplashAnimation();
        }
    }

    private void startSplashAnimation() {
        // Fades the content from 30% to full opacity over SPLASH_TIME, 1000 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setDuration(SPLASH_TIME);
        llContent.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Races with the version reply; if the reply already decided or finished the activity,
            // showUpdateOrChangePage returns at once.
            @Override
            public void onAnimationEnd(Animation animation) {
                //存储权限的请求
                showUpdateOrChangePage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 检查存储权限
     */
    private void showUpdateOrChangePage() {
        // Both the version reply and the end of the splash animation come here; only the first
        // decides, the other does nothing.
        if (isFinishing() || !isNeedCheck) return;
        // Cleared before any branch, so a second caller and the isNeedCheck guards in
        // versionComparison stop here.
        isNeedCheck = false;
        // Null or empty versions always navigate.
        if (!TextUtils.isEmpty(newVersion) && oldVersion != null && newVersion != null) {
            // An update is offered only when compareVersions returns 1 and the reported size is
            // not "0". data is set whenever newVersion is non-null, because both come from the
            // same reply.
            if (VersionUtils.compareVersions(oldVersion, newVersion) == 1) {
                if (!data.getAppLen().equals("0")) {
                    showUpdateDialog();
                } else {
                    //跳转主界面
                    changePage();
                }
            } else {
                //跳转主界面
                changePage();
            }
        } else {
            //跳转主界面
            changePage();
        }
    }

    private void changePage() {
        // Request errors, dialog buttons and the delayed denial handler call this directly; once
        // one of them has finished the activity, the others do nothing.
        if (isFinishing()) return;
        //未登录时跳登录界面
        if (mUtils.isLogin()) {
            // The fade transition is applied only on the route to MainActivity.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            IntentUtils.IntentToLogin(this);
            finish();
        }
    }

    /**
     * App版本检测
     */
    private void doAsyncTaskUpdate() {
        // Error and non-200 replies navigate at once without clearing isNeedCheck; a later
        // animation end then sees isFinishing and returns.
        HttpUtils.getVersionInfo(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String errorMessage, String body) {
                //成功后执行
                UpdateEntity entity = new Gson().fromJson(body, UpdateEntity.class);
                Log.i(TAG, "onSuccess: " + body);
                if (body != null) {
                    if (code == 200) {
                        // Kept on the activity because showUpdateOrChangePage and showUpdateDialog
                        // may read them later from the animation callback.
                        data = entity.getData();
                        newVersion = data.getAppVersion();
                        mUtils.saveVersion(newVersion);
                        //版本比较
                        versionComparison();
                    } else {
                        changePage();
                        Log.i(TAG, "onResponse: " + entity.msg);
                    }
                } else {
                    changePage();
                    Log.i(TAG, "请求失败~~");
                }
            }

            @Override
            public void onError() {
                super.onError();
                changePage();
            }
        });
    }

    /**
     * 版本比较
     */
    public void versionComparison() {
        // Only an available update with appForce "2" is settled here, by navigating when the
        // download service already runs. Every other case defers to showUpdateOrChangePage behind
        // isNeedCheck, so a reply that arrives after the animation has decided is ignored.
        if (!TextUtils.isEmpty(newVersion) && newVersion != null && oldVersion != null) {
            if (VersionUtils.compareVersions(oldVersion, newVersion) == 1) {
                if (data.getAppForce().equals("2")) {
                    if (isDownloadServiceRunning()) {
                        changePage();
                    } else {
                        //检查更新
                        if (isNeedCheck) {
                            showUpdateOrChangePage();
                        }
                    }
                } else {
                    //检查更新
                    if (isNeedCheck) {
                        showUpdateOrChangePage();
                    }
                }
            } else {
                //检查更新
                if (isNeedCheck) {
                    showUpdateOrChangePage();
                }
            }
        } else {
            //检查更新
            if (isNeedCheck) {
                showUpdateOrChangePage();
            }
        }
    }


    /**
     * App升级的dialog
     */
    private void showUpdateDialog() {
        // Repeats the "2" rule because showUpdateOrChangePage can reach this method without
        // going through versionComparison.
        if (data.appForce != null && data.appForce.equals("2")) {
            changePage();
            return;
        }
        // dismissDialog may have cleared the field, so the dialog is rebuilt; it is shown before
        // its texts are filled, and each branch below calls show() again.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this);
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        LogUtils.i("updateDialog的值" + updateDialog);
        LogUtils.i("version的值" + data.getAppVersion());
        updateDialog.getVersion().setText("v" + data.getAppVersion());
        // Turns each literal backslash-n pair from the server into a line break, so the text
        // fix\nbugs shows on two lines.
        updateDialog.getDesc().setText(data.getAppDesc().replace("\\n", "\n"));
        // appLen must be a decimal count that Long.parseLong accepts; any other value throws.
        updateDialog.getSize().setText(FileUtils.readableFileSize(Long.parseLong(data.getAppLen())));
        // With "1" the dialog can be closed: upgrading requests storage and then downloads, while
        // closing or cancelling goes to changePage. With "0" the close button is hidden, and
        // outside touches and the back key are ignored.
        if (data.getAppForce().equals("1")) {
            updateDialog.setIsCancelable(true);
            //显示关闭按钮
            updateDialog.getClose().setVisibility(View.VISIBLE);
            updateDialog.getForce().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "onClick: " + mUtils.getReadAndWrite());
                    requestStorageAndDownload();
                    // When permission is already held, startDownload has already dismissed the
                    // dialog; the next showUpdateDialog builds a fresh one.
                    dismissDialog();
                }
            });
            updateDialog.getClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    changePage();
                }
            });
            updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // While the mobile-data alert is up, its own buttons decide where to go.
                    if (isAlertShowing()) {
                        return;
                    }
                    changePage();
                }
            });
            updateDialog.show();
        } else if (data.getAppForce().equals("0")) {
            updateDialog.getClose().setVisibility(View.GONE);
            //不能点dialog外部消失
            updateDialog.setIsCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            //不能按返回键消失
            updateDialog.setCancelable(false);
            updateDialog.getForce().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //存储权限的请求
                    if (!mUtils.getReadAndWrite()) {
                        requestStorageAndDownload();
                    } else {
                        changePage();
                    }
                }
            });
            updateDialog.show();
        }
    }

    /**
     * 是否是wifi下
     */
    private void startDownload() {
        // On Wi-Fi the download goes straight to UpdateActivity. Otherwise the update dialog
        // closes and an alert asks before using mobile data; its negative button and the back key
        // both lead to changePage.
        if (isWifi(this)) {
            LogUtils.i("我进行后台下载了");
            //启动服务
            toUpdateActivity();
            dismissDialog();
        } else {
            dismissDialog();
            alertDialog = new AlertDialog.Builder(this).setMessage("确认升级?\n未检测到wifi网络,将使用流量升级")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toUpdateActivity();
                            dismissAlert();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissAlert();
                            changePage();
                        }
                    })
                    .create();
            alertDialog.show();
            // Set after show(); only back-key cancels reach it, because a button's dismiss does
            // not fire a cancel listener.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    changePage();
                    dismissAlert();
                }
            });
        }
    }


    /**
     * EasyPermissions calls this method again once every permission requested under RC_STORAGE is
     * granted, so after the system prompt the download restarts from here.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void requestStorageAndDownload() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            //启动服务
            startDownload();
        } else {
            //参数依次为：被拒绝后再次申请该权限的解释、请求码、请求的权限名称
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG,
                    RC_STORAGE, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The forward below drives onPermissionsGranted, onPermissionsDenied and the
        // @AfterPermissionGranted rerun.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        //同意了某些权限可能不是全部
        Log.i(TAG, "onPermissionsGranted: 我同意了你的权限 =================== " + list.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        //用户拒绝了这些权限
        MyApplication.instant.custom("您的权限已拒绝，请跳转到设置-应用管理-权限设置界面打开相关权限", Math.round(getResources().getDimension(R.dimen.y200)));
        // Stores true so the forced dialog's button navigates on later taps; the delayed
        // changePage does nothing if the activity has already finished.
        mUtils.saveIsReadAndWrite(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                changePage();
            }
        }, 1500);
    }

    private void toUpdateActivity() {
        Intent intent = new Intent(this, UpdateActivity.class);
        // The stored link joins a fixed host to the path of appLink, while the intent carries
        // URLBuilder's full URL, the size string and the description; this activity then finishes.
        mUtils.saveLink("https://www.app-server.example" + URLBuilder.getPath(data.getAppLink()));
        intent.putExtra("url", URLBuilder.getUrl(data.getAppLink()));
        intent.putExtra("applen", data.getAppLen());
        intent.putExtra("content", data.getAppDesc());
        startActivity(intent);
        dismissAlert();
        finish();
    }

    private boolean isAlertShowing() {
        if (alertDialog != null && alertDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * @return
     * @description 判断是否wifi
     */
    public static boolean isWifi(Context mContext) {
        // getActiveNetworkInfo returns null when no network is active, and the exception that
        // follows lands in the catch, so being offline counts as not Wi-Fi and shows a toast.
        try {
            final ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity == null)
                return false;

            return connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception ex) {
            ToastUtils.showToast(mContext, "未检测到网络状态");
            return false;
        }
    }

    /**
     * @description 判断服务是否正在运行
     */
    private boolean isDownloadServiceRunning() {
        ActivityManager myManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // getRunningServices(200) lists at most 200 services; the method returns true at the first
        // one whose class name matches the string below exactly.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(200);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {

            if (runningService.get(i).service.getClassName().toString()
                    .equals("com.quaratra.yopro.ui.service.DownAPKService")) {
                LogUtils.i("我return true了");
                return true;
            }
        }
        return false;
    }

    /**
     * @description 取消对弹框的持有
     */
    private void dismissDialog() {
        // Nulling the field lets showUpdateDialog rebuild the dialog and makes later calls here do
        // nothing.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * @description 取消对弹框的持有
     */
    private void dismissAlert() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * @description 取消对弹框的持有
     */
    private void dismissProtocolDialog() {
        if (mPromptDocDialog != null) {
            mPromptDocDialog.dismiss();
            mPromptDocDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Each helper does nothing once its field is null, so calling all three is fine whatever
        // was shown.
        dismissDialog();
        dismissAlert();
        dismissProtocolDialog();
        super.onDestroy();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_view_splash;
    }

    /**
     * 登录网易云信
     */
    private LoginInfo loginInfo() {
        // The account is cached lower-cased in DemoCache, while the LoginInfo keeps the stored
        // case; null is returned when either value is empty.
        String account = UserUtils.getInstance().getAccid();
        String token = UserUtils.getInstance().getToken();
        Log.e("yxIm", "account:" + account);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * 配置 UIKit 的个性化参数
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        options.initAsync = true;//开启异步初始化
        return options;
    }

    /**
     * 初始化云信
     */
    private void initUIKit() {
        // 初始化，使用 uikit 默认的用户信息提供者
        NimUIKit.init(MyApplication.getContext(), buildUIKitOptions());
        // Setup runs in order: UIKit, sessions, notifications, init manager, then the call kit. In
        // this file it is reached only from the prompt's agree button.
        SessionHelper.init();
        NIMClient.toggleNotification(true);//设置开启通知显示
        NIMInitManager.getInstance().init(true);
        // 音视频通话初始化
        initRTSKit();
    }

    /**
     * 初始化音视频通话配置
     */
    private void initRTSKit() {
        // The logout override only calls the default behaviour.
        RTSKit.init(new RTSOptions() {
            @Override
            public void logout(Context context) {
                super.logout(context);
            }
        });
        RTSHelper.init();
    }
}

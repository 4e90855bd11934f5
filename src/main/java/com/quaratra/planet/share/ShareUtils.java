/*
 * Shows a share dialog and, on a grid tap, shares the stored content to WeChat friends or Moments
 * through OnekeyShare, reporting the outcome with toasts. Callers set the context and content on
 * the singleton, then call showDialog, which closes any open dialog, builds a new one, shows it
 * and attaches the grid listener. Positions 0 and 1 map to the two platforms, and every tap closes
 * the dialog. Share callbacks post codes to mHandler, which shows a toast for success, failure or
 * cancel using the stored context.
 */
package com.quaratra.planet.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quaratra.planet.R;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.dialog.CustomShareDialog;

import java.util.HashMap;

import onekeyshare.OnekeyShare;

public class ShareUtils {
    private static ShareUtils instance = null;
    private Context mContext;
    private String mShareTitle;
    private String mShareContent;
    private String ImgUrl;
    private String shareUrl;

    private ShareUtils() {
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The dialog currently open, or null when none is; dismissDialog resets it.
     */
    CustomShareDialog shareDialog;

    /**
     * Returns the shared instance so calls can be chained.
     */
    public ShareUtils setContext(Context context) {
        this.mContext = context;
        return instance;
    }

    /**
     * Values are kept until the next call and are used unchanged, null included, by showShare.
     */
    public ShareUtils setContent(String ImgUrl, String shareTitle, String shareContent, String shareUrl) {
        this.ImgUrl = ImgUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        this.shareUrl = shareUrl;
        return instance;
    }

    public ShareUtils showDialog() {
        // Closing any earlier dialog first leaves the field null, so a new dialog is built on
        // every call.
        dismissDialog();
        if (shareDialog == null) {
            shareDialog = new CustomShareDialog(mContext);
        }
        // With a non-Activity context the dialog is built but neither shown nor wired, and the
        // instance is still returned.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                // Returns null instead of the instance when the activity is finishing.
                return null;
            }
            shareDialog.show();
            setItemClickListener();
        }
        return instance;
    }

    private void setItemClickListener() {
        if (shareDialog != null) {
            shareDialog.setOnGridItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 shares to WeChat friends and position 1 to Moments; any other
                    // position shares nothing.
                    switch (position) {
                        case 0:
                            showShare(Wechat.NAME);
                            break;
                        case 1:
                            showShare(WechatMoments.NAME);
                            break;
                    }
                    // Runs for every position, so each tap closes the dialog and clears the field.
                    dismissDialog();
                }
            });
        }
    }

    private void showShare(String name) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        LogUtils.i("我在data部位空里" + name);
        // Moments receives the title as both title and text, while the other platform gets the
        // content as its text.
        if (name.equals(WechatMoments.NAME)) {
            oks.setTitle(mShareTitle);
            oks.setText(mShareTitle);
            // The link and image are passed unchanged, with no fallback when they are null.
            oks.setUrl(shareUrl);
            oks.setImageUrl(ImgUrl);

        } else {
            oks.setText(mShareContent);
            oks.setUrl(shareUrl);
            oks.setTitle(mShareTitle);
            oks.setImageUrl(ImgUrl);
        }

        oks.setComment("请输入您的评论");
        // The site name comes from the app_name string resource, which needs a non-null context.
        oks.setSite(mContext.getString(R.string.app_name));
        oks.setSiteUrl("http://www.site-home.example");
        LogUtils.i("分享信息设置结束了");
        // Both callers in this class pass a platform constant, so a platform is always set and
        // OnekeyShare shares straight to it.
        if (name != null) {
            LogUtils.i("我在设置分享平台");
            oks.setPlatform(name);
        }

        // Each callback only posts a code to mHandler, so the toasts run on the handler's thread
        // rather than the callback's.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = mHandler.obtainMessage();
                message.what = Finish;
                mHandler.sendMessage(message);
                LogUtils.i("我完成分享了");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Bundle data = new Bundle();
                data.putString("error", throwable + "");
                Message message = mHandler.obtainMessage();
                message.what = Failed;//标志消息的状态码
                message.setData(data);//bundle存放数据
                mHandler.sendMessage(message);
                LogUtils.i("我分享失败了 ==== " + throwable + " ============ " + i);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message message = mHandler.obtainMessage();
                message.what = Cancel;//标志消息的状态码
                mHandler.sendMessage(message);
                LogUtils.i("我分享退出了");
            }
        });


// 启动分享GUI
        LogUtils.i("我要启动分享的UI了");
        oks.show(mContext);
    }

    /**
     * Codes carried in Message.what from the share callback to mHandler; only their being distinct
     * matters.
     */
    final int Finish = 0x0011;
    final int Cancel = 0x0088;
    final int Failed = 0x0099;
    /**
     * Created during construction with no looper given, so it is bound to the looper of the thread
     * that first calls getInstance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                case Finish:
                    LogUtils.i("我在handler这");
                    ToastUtils.showToast(mContext, "分享成功了");
                    break;
                case Failed:
                    data = msg.getData();
                    // The Failed message always carries the "error" key, so this check passes and
                    // the failure toast is shown.
                    if (!data.isEmpty()) {
                        String error = data.getString("error");
                        LogUtils.i("error" + error);
                        ToastUtils.showToast(mContext, "分享失败");
                    }
                    break;
                case Cancel:
                    ToastUtils.showToast(mContext, "取消分享");
                    break;

            }
        }
    };

    /**
     * The field is set to null so the next showDialog builds a new dialog rather than reusing
     * the dismissed one.
     */
    public void dismissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}

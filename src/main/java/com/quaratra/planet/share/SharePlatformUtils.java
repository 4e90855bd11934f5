/*
 * Shares the content stored by setContent to one named platform through OnekeyShare and reports
 * the result with toasts. The singleton is configured with setContext and setContent, and then
 * setChoosePlatfrom builds and shows the share from those stored values. Share callbacks post the
 * Finish, Failed or Cancel code to mHandler, which shows a toast for failure or cancel using the
 * stored context; success is only logged. The content fields stay on the shared instance between
 * shares until setContent replaces them.
 */
package com.quaratra.planet.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quaratra.planet.R;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;

import java.util.HashMap;

import onekeyshare.OnekeyShare;

public class SharePlatformUtils {
    private static final String TAG = "SharePlatformUtils";
    private static SharePlatformUtils instance = null;
    private Context mContext;
    public String mShareTitle;
    public String mShareContent;
    public String ImgUrls = null;
    public String shareUrl;
    /**
     * Codes carried in Message.what from the share callback to mHandler; only their being distinct
     * matters.
     */
    final int Finish = 0x0011;
    final int Cancel = 0x0088;
    final int Failed = 0x0099;

    private SharePlatformUtils() {
    }

    public static SharePlatformUtils getInstance() {
        if (instance == null) {
            synchronized (SharePlatformUtils.class) {
                if (instance == null) {
                    instance = new SharePlatformUtils();
                }
            }
        }
        return instance;
    }
    public SharePlatformUtils setContext(Context context) {
        this.mContext = context;
        return instance;
    }

    /**
     * Stores the values as given; a null ImgUrl makes showShare fall back to a fixed image
     * address.
     */
    public SharePlatformUtils setContent(String ImgUrl, String shareTitle, String shareContent, String shareUrl) {
        ImgUrls = ImgUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        this.shareUrl = shareUrl;
        Log.i(TAG, "setContent: "+ImgUrls+" ====== mShareTitle: "+mShareTitle+" ==== mShareContent: "+mShareContent+" ==== shareUrl: "+shareUrl);
        return instance;
    }

    /**
     * Goes straight to showShare, which reads the stored context and content, so setContext and
     * setContent must come first.
     */
    public void setChoosePlatfrom(String name) {
           showShare(name);
        }

    private void showShare(String name) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        LogUtils.i("我在data部位空里"+name);
        // Moments and other platforms receive the same title, text, link and image settings; only
        // the call order differs.
        if (name.equals(WechatMoments.NAME)){
            oks.setTitle(mShareTitle);
            oks.setText(mShareContent);
            // When URLBuilder.getContainsHttp accepts shareUrl it is sent as the link; otherwise
            // the same string is passed as a local image path.
            if (URLBuilder.getContainsHttp(shareUrl)) {
                oks.setUrl(shareUrl);
            }else {
                oks.setImagePath(shareUrl);
            }

            // With no image URL stored, a fixed fallback image address is used instead.
            if(ImgUrls!=null){
                oks.setImageUrl(ImgUrls);
            }else {
                oks.setImageUrl("https://www.share-site.example/images/logofx.jpg");
            }
        }else {
            oks.setText(mShareContent);
            oks.setTitle(mShareTitle);
            if (URLBuilder.getContainsHttp(shareUrl)) {
                oks.setUrl(shareUrl);
            }else {
                oks.setImagePath(shareUrl);
            }
            if(ImgUrls!=null){
                oks.setImageUrl(ImgUrls);
            }else {
                oks.setImageUrl("https://www.share-site.example/images/logofx.jpg");
            }
        }
        oks.setComment("请输入您的评论");
        // The site name comes from the app_name string resource, which needs a non-null context.
        oks.setSite(mContext.getString(R.string.app_name));
        oks.setSiteUrl("http://www.site-home.example");
        LogUtils.i("分享信息设置结束了");
        // Setting a platform makes OnekeyShare share straight to it rather than offering a choice.
        if ( name != null )  {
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
                // The error text is stored under the "error" key, so the Failed case always finds
                // a non-empty bundle.
                data.putString("error", throwable+"");
                Message message = mHandler.obtainMessage();
                message.what=Failed;//标志消息的状态码
                message.setData(data);//bundle存放数据
                mHandler.sendMessage(message);
                LogUtils.i("我分享失败了 ==== "+throwable+" ============ "+i);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message message = mHandler.obtainMessage();
                message.what=Cancel;//标志消息的状态码
                mHandler.sendMessage(message);
                LogUtils.i("我分享退出了");
            }
        });


// 启动分享GUI
        LogUtils.i("我要启动分享的UI了");
        oks.show(mContext);
    }

    /**
     * Created during construction with no looper given, so it is bound to the looper of the thread
     * that first calls getInstance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                // Success is only logged; no toast is shown.
                case Finish:
                    LogUtils.i("我在handler这");
                    break;
                case Failed:
                    data = msg.getData();
                    if (!data.isEmpty()) {
                        String error=data.getString("error");
                        LogUtils.i("error"+error);
                        // The toast uses the context stored at the time the message is handled,
                        // not when the share started.
                        ToastUtils.showToast(mContext,"分享失败");
                    }
                    break;
                case Cancel:
                    ToastUtils.showToast(mContext,"取消分享");
                    break;

            }
        }
    };
}

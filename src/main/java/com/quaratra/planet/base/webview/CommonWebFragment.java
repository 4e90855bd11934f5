/*
 * Shows a web page inside a fragment with its own toolbar. Arguments choose which toolbar buttons
 * appear, the header colour, and whether pages get the android bridge; onViewCreated builds the
 * AgentWeb view and loads the URL from URL_KEY through URLBuilder.getUrl. The fragment's
 * WebViewClient fills the toolbar title from each finished page and logs load times, and the
 * settings turn off the WebView cache. Back clicks walk the web history before the activity is
 * closed, and forwarded key events go to AgentWeb. initView and onViewCreated both read
 * getArguments(), and mAgentWeb exists only after onViewCreated.
 */
package com.quaratra.planet.base.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.share.ShareUtils;
import com.quaratra.planet.ui.fragment.basewebViewFragment.CommonWebChromeClient;
import com.quaratra.planet.ui.fragment.basewebViewFragment.FragmentKeyDown;
import com.quaratra.planet.ui.fragment.basewebViewFragment.UIController;
import com.quaratra.planet.view.client.MiddlewareWebViewClient;
import com.google.gson.Gson;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

public class CommonWebFragment extends BaseFragment implements FragmentKeyDown {


    public static final String TAG = CommonWebFragment.class.getSimpleName();
    /**
     * Argument keys read by initView and onViewCreated. A missing boolean key reads as false, so
     * each option is off unless it is set.
     */
    public static final String URL_KEY = "url_key";
    public static final String IS_JSINTERACTION="ISJSINTERACTION";
    public static final String IS_SHOWFINISH="ISSHOWFINISH";
    public static final String IS_SHOWCONCEL="ISSHOWCONCEL";
    public static final String BG_TYPE="BGTYPE";
    public static final String ISSHARE="ISSHARE";
    /**
     * initView does not branch on these values. It acts on BG_TYPE 3, R.color.colorPrimary or
     * R.color.white, and any other value keeps the header as the layout defines it.
     */
    public static int  BG_WHTIE=1;
    public static int  BG_PRIMARY=2;
    public static int  BG_TRANSPARENT=0;
    @BindView(R.id.iv_back)
    ImageView mBackImageView;
    @BindView(R.id.frag_home_v_head)
    View vHead;
    @BindView(R.id.iv_finish)
    ImageView mBackFinish;
    @BindView(R.id.view_line)
    View  mLineView;
    @BindView(R.id.toolbar_title)
    TextView mTitleTextView;
    @BindView(R.id.iv_more)
    ImageView  mMoreImageView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Not bound by the view binder; initView looks it up from the included toolbar layout.
     */
    Toolbar toolbar;
    /**
     * With a null bundle no arguments are set, and initView and onViewCreated then fail on
     * getArguments(), so callers must pass a bundle.
     */
    public static CommonWebFragment getInstance(Bundle bundle) {
        CommonWebFragment fragment = new CommonWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    @OnClick({R.id.iv_back,R.id.iv_finish,R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // back() returns false when the web history has nothing to go back to; only then
                // is the activity closed.
                if (!mAgentWeb.back()) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_finish:
                getActivity().finish();
                break;
            case R.id.iv_more:

                break;
        }
    }

    /**
     * Returns the text between the first strStart and the first strEnd after it. For "a[bc]d" with
     * "[" and "]" this gives "bc". When either marker is missing, an error message string is
     * returned instead of throwing, so callers cannot tell it from a real result.
     */
    public static String subString(String str, String strStart, String strEnd) {

        // 找出指定的2个字符在 该字符串里面的 位置
        int strStartIndex = str.indexOf(strStart);
        // The end search starts past the start marker, so equal markers work: "|a|" with "|" and
        // "|" gives start 0, end 2 and result "a".
        int strEndIndex = str.indexOf(strEnd, strStartIndex + strStart.length());
        // index 为负数 即表示该字符串中 没有该字符
        if (strStartIndex < 0) {
            return "字符串 :---->" + str + "<---- 中不存在 " + strStart + ", 无法截取目标字符串";
        }
        // Also reached when the end marker appears only before the start marker, as in "]a[" with
        // "[" and "]".
        if (strEndIndex < 0) {
            return "字符串 :---->" + str + "<---- 中不存在 " + strEnd + ", 无法截取目标字符串";
        }
        // 开始截取
        return str.substring(strStartIndex, strEndIndex).substring(strStart.length());
    }
    @Override
    public void initView() {
        super.initView();
        toolbar=findView(R.id.include_toolbar);
        // Both this block and the cancel block set mLineView, and the cancel block runs last. With
        // finish shown and cancel hidden, the line ends up GONE.
        boolean isShowFinish=getArguments().getBoolean(IS_SHOWFINISH);
        if (isShowFinish){
            mBackImageView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        }else {
            mBackImageView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
        boolean isshowcancel=getArguments().getBoolean(IS_SHOWCONCEL);
        if (isshowcancel){
            mBackFinish.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        }else {
            mBackFinish.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
        boolean isShare=getArguments().getBoolean(ISSHARE);
        if (isShare){
            mMoreImageView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the button's space in the toolbar.
            mMoreImageView.setVisibility(View.INVISIBLE);
        }
        // getInt yields 0 when BG_TYPE is absent, and 0 matches no branch below.
        int BgType=getArguments().getInt(BG_TYPE);
        // Type 3 paints both the head view and the toolbar with FF552E and shows the head.
        if (BgType == 3) {
            vHead.setBackgroundColor(getContext().getResources().getColor(R.color.FF552E));
            toolbar.setBackgroundColor(getContext().getResources().getColor(R.color.FF552E));
            vHead.setVisibility(View.VISIBLE);
        } else if (BgType == R.color.colorPrimary) {
            vHead.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            toolbar.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            vHead.setVisibility(View.GONE);
        } else if (BgType == R.color.white) {
            toolbar.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mBackImageView.setImageDrawable(getContext().getDrawable(R.drawable.ic_keyboard_arrow_left_black_24dp));
            mTitleTextView.setTextColor(getContext().getResources().getColor(R.color.black));
            vHead.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            vHead.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_agentweb;
    }

    /**
     * Set only in onViewCreated; onViewClicked and onFragmentKeyDown call it without a null check.
     */
    protected AgentWeb mAgentWeb;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is cast to LinearLayout, so the layout's root must be one. The chain wires
        // in getSettings (no cache), mWebViewClient, the middleware client and the permission
        // interceptor, then go() loads the URL built from URL_KEY.
        mAgentWeb = AgentWeb.with(this)//传入AgentWeb 的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .setAgentWebParent((LinearLayout) view, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1,3)//设置进度条颜色与高度，-1为默认颜色，3为进度条高度 dps
                .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings。
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(new CommonWebChromeClient())
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(getActivity()))//UI控制器的传入
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .useMiddlewareWebClient(getMiddlewareWebClient())//设置WebViewClient中间件
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(URLBuilder.getUrl(getArguments().getString(URL_KEY)));
        boolean isJsInteraction=getArguments().getBoolean(IS_JSINTERACTION);
        // The "android" object is only exposed to pages when the caller asks for it, and it pays
        // only for pages of the site the screen opened.
        if (mAgentWeb!=null&&isJsInteraction){
            //注入对象 android , AndroidInterface为对象自定义的实例。
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android",  new AndroidInterface(mAgentWeb, getActivity(), URLBuilder.getUrl(getArguments().getString(URL_KEY))));
            // The web cache is cleared only when the bridge is added; otherwise nothing is cleared
            // here.
            mAgentWeb.clearWebCache();
        }

    }

    /**
     * The timer map keys start times by URL. Entries are never removed, and a repeat load of one
     * URL overwrites its start time.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i(TAG, "mWebViewClient shouldOverrideUrlLoading:" + url);
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "mUrl:" + url + " onPageStarted  target:" + getArguments().getString(URL_KEY));
            timer.put(url, System.currentTimeMillis());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            // An empty title leaves the previous toolbar text in place.
            if (!TextUtils.isEmpty(title)) {
                mTitleTextView.setText(title);
            }
            // A URL with no recorded start, such as one this client never saw in onPageStarted, is
            // not timed.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);
                Log.i(TAG, "  page mUrl:" + url + "  used time:" + (overTime - startTime));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };
    /**
     * Supplies the middleware client passed to useMiddlewareWebClient. Both overrides log the URL
     * and return the MiddlewareWebViewClient decision unchanged.
     */
    protected MiddlewareWebClientBase getMiddlewareWebClient(){

        return new MiddlewareWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);
                if(super.shouldOverrideUrlLoading(view, url)){
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

        };
    }
    /**
     * Returns false for every permission request after logging. The log shows the array's default
     * toString, not the permission names.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "mUrl:" + url + "  permission:" + permissions.toString() + " action:" + action);
            return false;
        }
    };
    /**
     * Builds the settings object used by the AgentWeb builder. bindAgentWebSupport stores the
     * AgentWeb in this object's own mAgentWeb, which is separate from the fragment's field.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb AgentWeb) {
                this.mAgentWeb = AgentWeb;
            }

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                // LOAD_NO_CACHE is applied after the defaults from super, so every load goes to
                // the network instead of the cache.
                iAgentWebSettings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                return iAgentWebSettings;
            }
        };
    }
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // The return value tells the caller whether AgentWeb consumed the key.
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared share dialog so it does not outlive the fragment.
        ShareUtils.getInstance().dismissDialog();
    }
}

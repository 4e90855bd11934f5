/*
 * Shows one web page in a fragment. initView reads the launching Intent's extras, sets the status
 * bar colour and adds a CommonWebFragment whose arguments Bundle carries the same flags and the
 * URL. Key presses go to that fragment first through FragmentKeyDown. They fall back to the
 * activity's own handling when the fragment does not take them.
 */
package com.quaratra.planet.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.ui.fragment.basewebViewFragment.FragmentKeyDown;
import com.quaratra.planet.utils.StatusBarUtils;

public class CommonWebViewActivity extends BaseActivity {

    private static final String TAG = "CommonWebViewActivity";
    @BindView(R.id.container_framelayout)
    FrameLayout mFrameLayout;
    /**
     * Set inside openFragment and read by onKeyDown; it stays null until initView has run.
     */
    private CommonWebFragment mCommonWebFragment;
    private FragmentManager mFragmentManager;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // BGTYPE is compared with a colour resource id. Any other value, including the -1 default
        // when the extra is absent, gives a white status bar plus setToolBarColor(this, false).
        if (getIntent().getIntExtra("BGTYPE", -1) == R.color.colorPrimary) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        } else {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
            setToolBarColor(this, false);
        }
        // Must be assigned before openFragment, which begins its transaction on this manager.
        mFragmentManager = getSupportFragmentManager();
        // Missing extras fall back to false for the flags, -1 for BGTYPE and null for the URL.
        openFragment(getIntent().getBooleanExtra("ISSHOWFINISH", false), getIntent().getBooleanExtra("ISSHOWCONCEL", false), getIntent().getIntExtra("BGTYPE", -1), getIntent().getBooleanExtra("ISJSINTERACTION", false), getIntent().getBooleanExtra("ISSHARE",false),getIntent().getStringExtra("URL"));
    }

    /**
     * description: adds the web fragment; the bundle is filled after it is handed to the fragment
     */
    private void openFragment(boolean ISSHOWFINISH, boolean ISSHOWCONCEL, int BGTYPE, boolean ISJSINTERACTION, boolean isShare, String url) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The assignment inside the argument also stores the fragment for onKeyDown. The puts
        // below run after this call, so they reach the fragment only if it keeps this same Bundle
        // object.
        transaction.add(R.id.container_framelayout, mCommonWebFragment = CommonWebFragment.getInstance(bundle), CommonWebFragment.class.getName());




        // The fragment reads the URL under "url_key", not under the Intent's "URL" name.
        bundle.putString("url_key", url);
        bundle.putBoolean("ISSHOWFINISH", ISSHOWFINISH);
        bundle.putBoolean("ISSHOWCONCEL", ISSHOWCONCEL);
        bundle.putBoolean("ISSHARE",isShare);
        bundle.putInt("BGTYPE", BGTYPE);
        bundle.putBoolean("ISJSINTERACTION", ISJSINTERACTION);
        // commit() only schedules the add, so the fragment's view is not attached yet when this
        // method returns.
        transaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This assignment compiles only because CommonWebFragment is a FragmentKeyDown.
        FragmentKeyDown fragmentKeyDown = mCommonWebFragment;
        if (fragmentKeyDown != null) {
            // A true result from the fragment ends handling of the key here; false lets the
            // activity's default handling run.
            return fragmentKeyDown.onFragmentKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentView() {
        // The layout must contain container_framelayout, which is both the @BindView target and
        // the fragment container.
        return R.layout.activity_view_common;
    }
}

/*
 * Base fragment that inflates the layout from initLayoutId and binds annotated views with
 * ButterKnife. It then calls init, initView and initData in that order. It keeps the root in mView
 * for findView and offers status bar, shadow and back stack helpers. initListener is not called
 * here.
 */
package com.quaratra.planet.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.common_util.LogUtils;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    RelativeLayout title;//tabLayout 的布局
    RelativeLayout bell;//右侧点赞和消息
    LinearLayout loca;//左侧定位
    TextView tvLocate;//通用标题中文字显示
    public UserUtils mUtils;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return createView(inflater.inflate(initLayoutId(), container, false));
    }

    protected View createView(View view) {
        // Set before binding and before the init hooks, so findView works inside them.
        mView = view;
        ButterKnife.bind(this, mView);
        //初始化获取数据的工具类
        mUtils = UserUtils.getInstance();
        init();
        initView();
        initData();
        return mView;
    }

    public abstract int initLayoutId();

    public void init() {

    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    public void initListener(){}
    public View getmView() {
        if (mView != null) {
            return mView;
        }
        return null;
    }
    public void setToolBarColor(Activity activity, boolean dark){
        // Same rule as in BaseActivity: the light status bar flag is set only on Marshmallow or
        // later when dark is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!dark) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

//    tabLayout分割线下添加阴影 5.0以上的阴影效果
    public void showShadow(View title){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            LogUtils.i("我在frag的showShadow");
            // Unlike the activity version, this only makes the view visible, on Lollipop or later.
            title.setVisibility(View.VISIBLE);
        }
    }
    protected <T> T findView(int id) {
        // Unchecked cast, so a wrong T surfaces as a ClassCastException where the result is
        // assigned. Calling this before createView fails on a null mView.
        return (T) mView.findViewById(id);
    }
      /**
     * 结束 fragment
     */
    public void finishFragment() { // 关闭当前fragment
        // Needs the fragment to be attached, since getActivity returns null otherwise.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    protected void doBackEvent()  { // 默认：关闭当前fragment
        finishFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.i("outState的值"+outState);

    }
}

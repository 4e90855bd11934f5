package com.quaratra.planet;

import android.view.View;
import android.widget.ImageView;

import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.view.TabRadioButton;

/** The main screen: the tab pages above the bottom tab bar. */
public class MainActivity extends BaseActivity {
    TabRadioButton tvHomepage;
    TabRadioButton tvClassify;
    TabRadioButton tvCart;
    TabRadioButton tvMine;
    TabRadioButton tvMessage;
    ImageView recordTip;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tvHomepage.setChecked(true);
    }

    @Override
    protected void initData() {
        // a user who is already signed in comes back to IM with the stored account
        RefreshUtil.Companion.iMStart(this);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tv_homepage:
            case R.id.main_tv_classify:
            case R.id.main_tv_mine:
                select((TabRadioButton) view);
                break;
            default:
                break;
        }
    }

    private void select(TabRadioButton tab) {
        for (TabRadioButton each : new TabRadioButton[]{tvHomepage, tvClassify, tvMine}) {
            each.setChecked(each == tab);
        }
    }
}

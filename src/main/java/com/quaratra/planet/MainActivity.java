package com.quaratra.planet;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.ui.mainHomeFrag.MainHomeFrag;
import com.quaratra.planet.ui.mainHomeFrag.MineFrag;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.view.TabRadioButton;

import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen: the tab pages above the bottom tab bar. */
public class MainActivity extends BaseActivity {
    TabRadioButton tvHomepage;
    TabRadioButton tvClassify;
    TabRadioButton tvCart;
    TabRadioButton tvMine;
    TabRadioButton tvMessage;
    ImageView recordTip;
    /** The tab pages by tab id: each is added to main_container once, then shown or hidden. */
    private final Map<Integer, Fragment> pages = new LinkedHashMap<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        page(R.id.main_tv_homepage, new MainHomeFrag());
        page(R.id.main_tv_mine, new MineFrag());
        show(tvHomepage);
    }

    /** The tab's page: the one the fragment manager kept over a restart, else this new one. */
    private void page(int tabId, Fragment page) {
        Fragment kept = getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        pages.put(tabId, kept != null ? kept : page);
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
                show((TabRadioButton) view);
                break;
            default:
                break;
        }
    }

    /** Checks the tab and shows its page (if it has one yet), hiding the other pages. */
    private void show(TabRadioButton tab) {
        select(tab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Map.Entry<Integer, Fragment> page : pages.entrySet()) {
            Fragment fragment = page.getValue();
            if (page.getKey() != tab.getId()) {
                if (fragment.isAdded()) transaction.hide(fragment);
            } else if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.main_container, fragment, String.valueOf(page.getKey()));
            }
        }
        transaction.commitNow();
    }

    private void select(TabRadioButton tab) {
        for (TabRadioButton each : new TabRadioButton[]{tvHomepage, tvClassify, tvMine}) {
            each.setChecked(each == tab);
        }
    }
}

package com.quaratra.planet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpListBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MsgNumEntity;
import com.quaratra.planet.event.SwitchViewPageEvent;
import com.quaratra.planet.ui.activity.MsgListActivity;
import com.quaratra.planet.ui.activity.PubStatusActivity;
import com.quaratra.planet.ui.mainHomeFrag.ConverHomeFrag;
import com.quaratra.planet.ui.mainHomeFrag.MainHomeFrag;
import com.quaratra.planet.ui.mainHomeFrag.MineFrag;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.utils.LiveDataBus;
import com.quaratra.praise.view.TabRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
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
        // The pages go in tab order, and onSwitchViewPage counts in that order: index 0 is this
        // page, 1 the next, 2 the last.
        page(R.id.main_tv_homepage, new MainHomeFrag());
        page(R.id.main_tv_classify, new ConverHomeFrag());
        page(R.id.main_tv_mine, new MineFrag());
        // The planet home is the first page shown, so its fragment is added now and the others
        // only on their first visit.
        show(tvHomepage);
        // "go to the star domain" (the empty contacts list) shows the planet home; false publishes.
        // The bus keeps its last value: an old signal is cleared before observing.
        MutableLiveData<Boolean> goXy = LiveDataBus.get().with("goXy", Boolean.class);
        goXy.setValue(null);
        goXy.observe(this, goHome -> {
            // Null is the cleared value set just above, so it does nothing.
            if (goHome == null) return;
            if (goHome) show(tvHomepage);
            else startActivity(new Intent(this, PubStatusActivity.class));
        });
        // Registered here and unregistered in onDestroy, so SwitchViewPageEvent only reaches a
        // live screen.
        EventBus.getDefault().register(this);
    }

    /** The tab's page: the one the fragment manager kept over a restart, else this new one. */
    private void page(int tabId, Fragment page) {
        // The tag is the tab id as text, as show() gives it. Reusing a page that was restored
        // after a restart keeps two copies from stacking in main_container.
        Fragment kept = getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        pages.put(tabId, kept != null ? kept : page);
    }

    @Override
    protected void initData() {
        // a user who is already signed in comes back to IM with the stored account
        RefreshUtil.Companion.iMStart(this);
    }

    /** The unread mark on the messages tab, fetched each time the main screen comes back. */
    @Override
    protected void onResume() {
        super.onResume();
        HttpUtils.getUserMsgCount(new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // The answer can arrive after the screen has begun to close; then the mark is left
                // alone.
                if (code != 200 || isFinishing()) return;
                BaseEntity<MsgNumEntity> count = new Gson().fromJson(data, new TypeToken<BaseEntity<MsgNumEntity>>() {}.getType());
                // Any unread count above zero shows the mark, and zero hides it.
                recordTip.setVisibility(count.getData().allCount > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Switches to the page of that index among the tab pages (0 the planet home, 1 the feed, 2 mine). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchViewPage(SwitchViewPageEvent event) {
        // The keys come back in insertion order, so an index picks the same tab every time. An
        // index out of range is ignored.
        ArrayList<Integer> tabs = new ArrayList<>(pages.keySet());
        if (event.getPageIndex() >= 0 && event.getPageIndex() < tabs.size()) {
            show(findViewById(tabs.get(event.getPageIndex())));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tv_homepage:
            case R.id.main_tv_classify:
            case R.id.main_tv_mine:
                show((TabRadioButton) view);
                break;
            case R.id.main_tv_cart:
                tvCart.setChecked(false); // publishing opens a screen, not a page
                startActivity(new Intent(this, PubStatusActivity.class));
                break;
            case R.id.main_tv_messages:
                startActivity(new Intent(this, MsgListActivity.class));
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
            // The Integer key unboxes here, so ids are compared by value.
            if (page.getKey() != tab.getId()) {
                // A page never shown has not been added yet, so there is nothing to hide.
                if (fragment.isAdded()) transaction.hide(fragment);
            } else if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // This tag is what page() looks up after a restart.
                transaction.add(R.id.main_container, fragment, String.valueOf(page.getKey()));
            }
        }
        // commitNow applies the change at once, so isAdded() is already true at the next switch
        // and a page is never added twice.
        transaction.commitNow();
    }

    private void select(TabRadioButton tab) {
        // Only the three page tabs stay checked. Publishing and messages open screens instead.
        for (TabRadioButton each : new TabRadioButton[]{tvHomepage, tvClassify, tvMine}) {
            each.setChecked(each == tab);
        }
    }
}

/*
 * Shows two tabbed fragment pages in a pager, with a badge showing the user's message count. The
 * pager is filled in initView from title and fragment lists that are matched by index. initData
 * asks the server for the count and parses the JSON reply into msgNumEntity. setCurrentNum then
 * turns that count into the badge text. Tapping the message icon opens the message list screen.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;
import com.quaratra.planet.base.http.HttpListBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MsgNumEntity;
import com.quaratra.planet.ui.activity.MsgListActivity;
import com.quaratra.planet.ui.adapter.MineConvertOrderTabAdapter;
import com.quaratra.planet.ui.fragment.CurrentPlanetFrag;
import com.quaratra.planet.ui.fragment.EntirePlanetFrag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ConverHomeFrag extends BaseFragment{
    private static final String TAG ="ConverHomeFrag" ;
    @BindView(R.id.iv_msg_)
    ImageView ivMsg;
    /**
     * Holds the last parsed count reply; it is set only after a code-200 response and is read by
     * setCurrentNum right after.
     */
    private BaseEntity<MsgNumEntity> msgNumEntity;

    private List<String> mTitle= new ArrayList<>();  // 标题集合
    private List<Fragment> mFragment = new ArrayList<>();     // ViewPager 要显示的Fragment集合
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.frag_mine_tv_pay_num)
    TextView tvNum;

    @Override
    public int initLayoutId() {
        return R.layout.activtity_convet_home_list;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the toolbar colour each time the fragment becomes visible again, passing
            // false.
            setToolBarColor(getActivity(), hidden);
        }
        Log.i(TAG, "手机顶部的标题栏 onHiddenChanged: " + hidden);

    }
    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        super.initData();
        //消息通知 列表接口
        HttpUtils.getUserMsgCount(new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                // Replies with any other code are ignored, so the badge keeps its previous state.
                if (code == 200) {
                    Log.i(TAG,"消息通知列表接口 ======= onSuccess: " + body);
                    msgNumEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<MsgNumEntity>>() {
                    }.getType());
                    setCurrentNum();  //显示当前条数，超过99 显示99+
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

        });
    }
    @Override
    public void initView() {
        super.initView();
        // Titles and fragments are matched by list index, so both lists must be added in the same
        // order: title 0 goes with page 0, and title 1 with page 1.
        mTitle.add("本星域");
        mTitle.add("全宇宙");
        mFragment.add(CurrentPlanetFrag.instant(0));
        mFragment.add(EntirePlanetFrag.instant(1));
        MineConvertOrderTabAdapter adapter = new MineConvertOrderTabAdapter(getChildFragmentManager(), mTitle, mFragment, true);
        mViewPager.setAdapter(adapter);
        // Must come after setAdapter so the tab layout can build one tab per adapter page.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 显示当前条数
     */
    private void setCurrentNum() {
        // Caps the count for display: 150 shows "99+", 0 hides the badge and 5 shows "5". Negative
        // values also fall to the last branch and are shown as they are.
        if (msgNumEntity.getData().allCount>99){
            tvNum.setText("99+");
            tvNum.setVisibility(View.VISIBLE);
        }else if (msgNumEntity.getData().allCount ==0){
            tvNum.setVisibility(View.GONE);
        }else {
            tvNum.setText(String.valueOf(msgNumEntity.getData().allCount));
            tvNum.setVisibility(View.VISIBLE);
        }

    }
    @OnClick(R.id.iv_msg_)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), MsgListActivity.class);
        // Starts the screen from the fragment's context, so the fragment must still be attached
        // when the tap arrives.
        getContext().startActivity(intent);
    }

}

/*
 * Lets the user pick labels across category tabs and submit them. initView fetches the categories,
 * and each one becomes a tab whose LabelViewFrag is built from its category id. putLableIdList
 * turns label ids on and off per category in listMap. The OK button turns that map into a string
 * and posts it. A success reply shows the server message, posts a RefreshViewEvent on EventBus and
 * closes the screen 1300 ms later.
 */
package com.quaratra.planet.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.LabelClassfiyListEntity;
import com.quaratra.planet.entity.LabelTopListEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.ui.adapter.MineConvertOrderTabAdapter;
import com.quaratra.planet.ui.fragment.LabelViewFrag;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddLabelViewActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Filled side by side with mFragment: title i labels fragment i.
     */
    private List<String> mTitle = new ArrayList<>();

    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_add_label_view;
    }

    @Override
    protected void initView() {
        getTopLabelList();
    }

    @Override
    protected void initData() {

    }

    private void getTopLabelList() {
        HttpUtils.getTopLabelClassfiyList(new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String message, String data) {
                // Only code 200 builds the tabs. data is the full response JSON and is parsed
                // again into BaseEntity. Any other code leaves the screen without tabs and shows
                // no message.
                if (code == 200) {
                    Type type = new TypeToken<BaseEntity<LabelTopListEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseEntity<LabelTopListEntity> entity = gson.fromJson(data, type);
                    setTopListData(entity.getData().labelClassfiyList);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.instant().init(AddLabelViewActivity.this).custom("请求失败", 200);
            }
        });
    }

    private void setTopListData(List<LabelTopListEntity.LabelClassfiyListBean> list) {
        // Adds one title and one fragment per category, in the order the server returned them.
        for (int i = 0; i < list.size(); i++) {
            mTitle.add(list.get(i).labelClassfiyName);
            mFragment.add(LabelViewFrag.instant(list.get(i).labelClassfiyId));
        }
        MineConvertOrderTabAdapter adapter = new MineConvertOrderTabAdapter(getSupportFragmentManager(), mTitle, mFragment,
                true);
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Setting the limit to the category count keeps every tab's fragment alive, so pages are
        // not recreated when swiped away.
        mViewPager.setOffscreenPageLimit(list.size());
    }

    /**
     * Maps category id to the label ids currently picked. ids points at the list most recently
     * created.
     */
    Map<String, List<String>> listMap = new HashMap<>();
    List<String> ids;

    /**
     * The first call for a category creates its list with this label. Later calls toggle the
     * label. For example, picking a, b, then a again in one category leaves [b]. Removing the last
     * label leaves an empty list, and the category key stays in the map.
     */
    public void putLableIdList(String pid, LabelClassfiyListEntity.UserLabelListBean label) {
        if (listMap.get(pid) == null) {
            ids = new ArrayList<>();
            ids.add(label.labelId);
            listMap.put(pid, ids);
        } else {
            List<String> labelIds = listMap.get(pid);
            if (labelIds.contains(label.labelId)) {
                labelIds.remove(label.labelId);
            } else {
                labelIds.add(label.labelId);
            }
        }
    }

    private static final String TAG = "AddLabelViewActivity";

    /**
     * Builds "cat:id1,id2;cat2:id3;". A category whose labels were all taken off is sent as "cat:;".
     */
    private void submitLabels() {
        String result = "";
        String entry = "";
        List<String> labelIds;
        // Categories follow HashMap iteration order, so their order in the string is not fixed.
        // For example, {3:[a,b], 5:[]} gives "3:a,b;5:;" in some order.
        for (String categoryId : listMap.keySet()) {
            entry = "";
            labelIds = listMap.get(categoryId);
            entry += categoryId + ":";
            // An empty list adds the ";" here. The loop below then adds nothing for it.
            if (labelIds.isEmpty()) entry += ";";
            for (int i = 0; i < labelIds.size(); i++) {
                if (i == labelIds.size() - 1) {
                    entry += labelIds.get(i) + ";";
                } else {
                    entry += labelIds.get(i) + ",";
                }
            }
            result += entry;
        }
        Log.i(TAG, "submitLabels:=========== " + result);
        saveLabel(result);
    }

    @OnClick({R.id.title_ll_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_ll_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // Only a map that has never been touched is rejected. Categories that were emptied
                // still count, and they are sent as "cat:;".
                if (listMap.size() > 0) {
                    submitLabels();
                } else {
                    ToastUtils.instant().init(this).custom("还没有点选您的标签哦", 200);
                }
                break;
        }
    }

    private void saveLabel(String data) {
        HttpUtils.saveLabel(data, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Log.i(TAG, "保存标签 ============ : " + data);
                ToastUtils.instant().init(AddLabelViewActivity.this).custom(message, 200);
                EventBus.getDefault().post(new RefreshViewEvent(null, "0"));
                // The activity closes 1300 ms after the toast appears.
                new Handler().postDelayed(() -> {
                    finish();
                }, 1300);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.instant().init(AddLabelViewActivity.this).custom("请求失败", 200);
            }
        });
    }
}

/*
 * Shows the labels of one category as a selectable stack of labels inside AddLabelViewActivity and
 * reports choices to that activity. initView reads the category flag, turns on select mode and
 * requests the labels. On a 200 reply it stores the response in listEntity and fills the view
 * through setTopListData, which preselects labels whose isChecked is "1" and passes each of them
 * to putLableIdList. initData adds a click listener that passes the clicked label's entry, found
 * by position in listEntity, to the same method; lazyLoad only writes a log line.
 */
package com.quaratra.planet.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quaratra.planet.R;
import com.quaratra.planet.base.LazyLoadFragment;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.LabelClassfiyListEntity;
import com.quaratra.planet.ui.activity.AddLabelViewActivity;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.stacklabelview.StackLabel;
import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LabelViewFrag extends LazyLoadFragment {
    /**
     * The host activity, cast in initView; it collects the chosen labels for each flag.
     */
    private AddLabelViewActivity fragmentActivity;
    /**
     * The last parsed response; clicks look up entries in its list by position.
     */
    private BaseEntity<LabelClassfiyListEntity> listEntity;

    ArrayList<String> labelTitles ;
    ArrayList<String> checkedTitles ;
    private String flag;

    /**
     * The category flag travels in the arguments, so a page the system recreates keeps it; it is
     * sent to getLabelList.
     */
    public static LabelViewFrag instant(String flag){
        LabelViewFrag frag = new LabelViewFrag();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void lazyLoad() {

        Log.i("LazyLoadFragment", "lazyLoad: ============");
    }


    @BindView(R.id.search_modify_hots)
    StackLabel hintHots;

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    protected void initView() {
        // The cast requires the host to be an AddLabelViewActivity, otherwise it throws
        // ClassCastException.
        fragmentActivity = (AddLabelViewActivity) requireActivity();
        flag = requireArguments().getString("flag");
        hintHots.setSelectMode(true);
        HttpUtils.getLabelList(flag, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                Log.i("LazyLoadFragment", "标签列表 ============ : " + json);
                // Any code other than 200 is ignored, so no labels appear and no message is shown.
                if (code == 200){
                    listEntity = new Gson().fromJson(json, new TypeToken<BaseEntity<LabelClassfiyListEntity>>() {
                    }.getType());
                    setTopListData(listEntity.getData().userLabelList);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request only shows a fixed toast; the label view stays empty.
                super.onError(call, e);

                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom("请求失败", 200);
            }
        });
    }



    /**
     * 上方列表数据适配器
     */
    private void setTopListData(List<LabelClassfiyListEntity.UserLabelListBean> list) {

        labelTitles = new ArrayList<>();
        checkedTitles = new ArrayList<>();
        // Titles are added in list order, so label index j matches index j of userLabelList, which
        // the click listener relies on.
        for (int j = 0; j < list.size(); j++) {
            labelTitles.add(list.get(j).labelTitle);
            if (list.get(j).isChecked.equals("1")){
                checkedTitles.add(list.get(j).labelTitle);
            }
        }

        hintHots.setLabels(labelTitles);
        // The preselected titles are applied after setLabels, which has just filled the view.
        hintHots.setSelectMode(true, checkedTitles);
        // Each label that starts checked is also passed to the activity, so its list matches what
        // the view shows as selected.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).isChecked.equals("1")){
                fragmentActivity.putLableIdList(flag,listEntity.getData().userLabelList.get(j));
            }
        }
    }




    @Override
    protected void initData() {
        hintHots.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onClick(int position, View v, String label) {
                Log.i("LazyLoadFragment", "onClick:================= "+position+"---------------- "+label+" ------------ "+hintHots.getSelectIndexArray());
                // position is the label's index, which equals its index in userLabelList because
                // setTopListData keeps the order.
                fragmentActivity.putLableIdList(flag,listEntity.getData().userLabelList.get(position));
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_label_view;
    }
}

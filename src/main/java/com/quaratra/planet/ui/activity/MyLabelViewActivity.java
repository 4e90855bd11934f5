/*
 * Shows, in one stack, the labels the user has checked in every category, and opens the add screen
 * on tap. Each onResume first fetches the categories, then sends one request per category. Each
 * request fills its own slot in byCategory, so the final order follows the categories whatever
 * order the answers come in. pending counts the answers still awaited, and show only draws once it
 * reaches zero.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.stacklabelview.StackLabel;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.LabelClassfiyListEntity;
import com.quaratra.planet.entity.LabelTopListEntity;

import java.util.ArrayList;
import java.util.List;

/** My labels: the ones chosen in every category, and the way to choose more. */
public class MyLabelViewActivity extends BaseActivity {
    private StackLabel labelsView;
    private TextView emptyView;
    /** The chosen labels of each category, in the categories' order. */
    private final List<List<String>> byCategory = new ArrayList<>();
    /**
     * Category answers still awaited; show does nothing while this is above zero.
     */
    private int pending;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_label_view;
    }

    @Override
    protected void initView() {
        setTitleText("我的标签");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
        labelsView = findViewById(R.id.my_labels);
        emptyView = findViewById(R.id.tv_labels_empty);
        findViewById(R.id.tv_add_label).setOnClickListener(view ->
                startActivity(new Intent(this, AddLabelViewActivity.class)));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the labels may have changed on the add screen
        HttpUtils.getTopLabelClassfiyList(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                if (code != 200) return;
                BaseEntity<LabelTopListEntity> entity = new Gson().fromJson(data,
                        new TypeToken<BaseEntity<LabelTopListEntity>>() {}.getType());
                List<LabelTopListEntity.LabelClassfiyListBean> categories = entity.getData().labelClassfiyList;
                // Rebuilt from scratch on every resume, so labels removed on the add screen
                // disappear.
                byCategory.clear();
                // Set before any request goes out. With no categories it stays 0 and the show call
                // below draws the empty view at once.
                pending = categories.size();
                for (int i = 0; i < categories.size(); i++) {
                    byCategory.add(new ArrayList<>());
                    // Each request gets its own list, so where its labels land does not depend on
                    // when it answers.
                    loadCategory(byCategory.get(i), categories.get(i).labelClassfiyId);
                }
                show();
            }
        });
    }

    private void loadCategory(List<String> chosen, String categoryId) {
        HttpUtils.getLabelList(categoryId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Counted down whatever the code, so a failed category adds no labels but does not
                // hold up the display.
                pending--;
                if (code == 200) {
                    BaseEntity<LabelClassfiyListEntity> entity = new Gson().fromJson(data,
                            new TypeToken<BaseEntity<LabelClassfiyListEntity>>() {}.getType());
                    for (LabelClassfiyListEntity.UserLabelListBean label : entity.getData().userLabelList) {
                        // Only labels whose isChecked is the string "1" are counted as chosen.
                        if ("1".equals(label.isChecked)) chosen.add(label.labelTitle);
                    }
                }
                show();
            }
        });
    }

    private void show() {
        if (pending > 0) return;
        List<String> labels = new ArrayList<>();
        // Flattens in category order: categories with [a], [] and [b, c] give a, b, c.
        for (List<String> chosen : byCategory) labels.addAll(chosen);
        labelsView.setLabels(labels);
        emptyView.setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Quick adapter that inflates the layout id it is given for every item but binds nothing, since
 * convert is empty, so each row shows the layout exactly as inflated.
 */
package com.quaratra.planet.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CurrentPlanetAdapters extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CurrentPlanetAdapters(int resLayout, @Nullable List<MultiItemEntity> data) {
        super(resLayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    }
}

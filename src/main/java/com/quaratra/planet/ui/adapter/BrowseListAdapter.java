/*
 * Shows browse rows of item type 1, each with a text and a centre-cropped image loaded by Glide.
 * Taps on a row's bottom view go to the listener passed to the constructor, together with the
 * row's current adapter position.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaratra.planet.R;
import com.quaratra.planet.entity.BrowseEntity;

public class BrowseListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private OnItemClickListener listener;
    onItemClickListers itemClickLister;

    public BrowseListAdapter(OnItemClickListener listener) {
        this.listener = listener;
        // Only type 1 is registered, and convert binds nothing for any other type.
        addItemType(1, R.layout.item_brower_item_);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        int adapterPosition = helper.getAdapterPosition();
        if (itemType == 1) {
            // The cast relies on every type-1 item being a BrowseEntity.ListBean.
            bindViewData(helper, (BrowseEntity.ListBean) item, adapterPosition);
        }
    }

    /**
     * 绑定子项数据
     */
    private void bindViewData(final BaseViewHolder helper, final BrowseEntity.ListBean item, final int position) {
        helper.setText(R.id.item_dynamic_one_sex,item.str);
        Glide.with(getContext()).load(item.img).centerCrop().into((ImageView) helper.getView(R.id.iv_header));
        // A new listener is set on every bind, which replaces the one left on a recycled view.
        helper.getView(R.id.tv_bottom).setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at tap time rather than captured, so rows inserted or
                // removed since binding don't shift it.
                listener.onItemClick(view, helper.getAdapterPosition());
            }
        });
    }


    /**
     * 子项点击事件
     */
    public interface onItemClickListers {
        void onItemClick(int pos);
    }

    public void setOnItemClickLister(onItemClickListers itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @Override
    public long getItemId(int position) {
        // An item's id is simply its position.
        return position;
    }

}

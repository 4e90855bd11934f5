/*
 * Shows gift rows with a gift image and the giver's avatar and nickname, plus an empty-state row.
 * Items of type 1 use the gift layout and must be UserGiftListBean instances, because convert
 * casts them. Items of type 4 use the empty layout and get no binding.
 */
package com.quaratra.planet.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaratra.planet.R;
import com.quaratra.planet.entity.GiftListEntity;

public class GiftList2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public GiftList2Adapter() {
        addItemType(1, R.layout.item_gift_item_other_view);
        addItemType(4, R.layout.item_mine_gift_empty);
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                bindViewData(holder, (GiftListEntity.UserGiftListBean) item);
                break;
            default:
                break;
        }
    }

    private void bindViewData(BaseViewHolder holder, GiftListEntity.UserGiftListBean bean) {

        // Both images are center-cropped and show the loading image while loading and again after
        // a failure.
        Glide.with(getContext()).load(bean.giftImg).
                centerCrop()
                .placeholder(R.mipmap.defult_loading_img)
                .error(R.mipmap.defult_loading_img)
                .into((ImageView) holder.getView(R.id.iv_gift_img));
        Glide.with(getContext()).load(bean.userHeadimg).
                centerCrop()
                .placeholder(R.mipmap.defult_loading_img)
                .error(R.mipmap.defult_loading_img)
                .into((ImageView) holder.getView(R.id.iv_header));
        // The nickname goes into the view with id item_dynamic_one_sex in this layout.
        holder.setText(R.id.item_dynamic_one_sex, bean.userNickname);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the gift; after a removal, later
        // gifts take over earlier ids.
        return position;
    }
}

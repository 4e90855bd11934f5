/*
 * Lists gifts as rows of an avatar plus text, or as an empty-state row, with flag choosing how the
 * text is split between two views. Type 1 items use the gift layout and are cast to
 * UserGiftListBean. Type 4 items use the empty layout and are left unbound.
 */
package com.quaratra.planet.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaratra.planet.R;
import com.quaratra.planet.entity.GiftListEntity;

public class GiftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Fixed at construction. With 0, the full gift sentence goes in the origin view and the time
     * in the content view. With any other value, only the nickname goes in the origin view and the
     * gift sentence goes in the content view.
     */
    private int flag;

    public GiftListAdapter(int flag) {
        this.flag = flag;
        addItemType(1, R.layout.item_gift_item_view);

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
        Glide.with(getContext()).load(bean.userHeadimg)
                .placeholder(R.mipmap.defult_loading_img)
                .error(R.mipmap.defult_loading_img)
                .into((ImageView) holder.getView(R.id.iv_header));

        if (flag == 0) {
            // With flag 0, nickname "A", gift "Rose" and 5 coins, the origin view reads
            // "A赠送Rose价值5星币". The view with id item_dynamic_one_sex is cleared in both branches.
            holder.setText(R.id.item_dynamic_one_sex, "");
            holder.setText(R.id.item_dynamic_one_orgin, bean.userNickname + "赠送" + bean.giftName + "价值" + bean.starCoinMoney + "星币");
            holder.setText(R.id.tv_content, bean.insertTime);
        } else {
            holder.setText(R.id.item_dynamic_one_sex, "");
            holder.setText(R.id.item_dynamic_one_orgin, bean.userNickname);
            holder.setText(R.id.tv_content, "赠送" + bean.giftName + "价值" + bean.starCoinMoney + "星币");
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

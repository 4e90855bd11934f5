/*
 * Shows notification messages, with one row for each MsgEntity of item type 1 and type 4
 * registered with an empty layout. bindViewData loads the sender's avatar and sets the user name,
 * action, text, description and time. It reports row clicks through the public itemClickListener
 * with the row's current layout position. The right side of a row shows the original post's image
 * if there is one, otherwise its description text, and otherwise a more icon.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaratra.planet.R;
import com.quaratra.planet.entity.MsgEntity;

public class MsgListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public OnItemClickListener itemClickListener;

    public MsgListAdapter() {
        super(null);
        addItemType(1, R.layout.item_msg_item_view);
        addItemType(4, R.layout.item_mine_dt_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                bindViewData(helper, (MsgEntity) item);
                break;
            // Type 4 and any other type bind nothing, so their layout shows as inflated.
            default:
                break;
        }
    }

    public void setOnItemClickListeners(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void bindViewData(BaseViewHolder helper, MsgEntity item) {

        // The same image is shown while the avatar loads and if loading fails.
        Glide.with(getContext()).load(item.userHeadimg)
                .placeholder(R.mipmap.defult_loading_img)
                .error(R.mipmap.defult_loading_img).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_user_name, item.userNickname);
        helper.setText(R.id.item_dynamic_one_sex, item.action);
        helper.setText(R.id.item_dynamic_one_orgin, item.str);
        helper.setText(R.id.tv_content, item.desc);
        helper.setText(R.id.tv_time, item.time);

        // getLayoutPosition is read when the click happens, so the position matches the row's
        // current place in the list.
        helper.getView(R.id.rl_group).setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(v, helper.getLayoutPosition());
        });
        // Every branch sets the visibility of all three right-side views, so a recycled row never
        // keeps another message's layout.
        if (!item.originaImg.equals("")) {
            Glide.with(getContext()).load(item.originaImg)
                    .placeholder(R.mipmap.defult_loading_img)
                    .error(R.mipmap.defult_loading_img).into((ImageView) helper.getView(R.id.iv_to_));
            helper.getView(R.id.iv_to_).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_original_desc).setVisibility(View.GONE);
            helper.getView(R.id.iv_more).setVisibility(View.GONE);
        } else {
            if (!item.originalDesc.equals("")) {
                helper.setText(R.id.tv_original_desc, item.originalDesc);
                helper.getView(R.id.tv_original_desc).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_more).setVisibility(View.GONE);
                // INVISIBLE keeps the image's space in the layout, while GONE on the other two
                // views removes theirs.
                helper.getView(R.id.iv_to_).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.iv_more).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_to_).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_original_desc).setVisibility(View.GONE);

            }

        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Shows the user's own blog posts in a multi-type list. Type 1 rows are bound from
 * MyStateListEntity.BlogListBean, and type 4 rows show a fixed empty layout. For each post,
 * convert hands the row to bindViewData, which fills the text, counts and image grid. It sends
 * clicks on the row, the more button and the share count to the onItemClickListers callback, and
 * sends clicks on the praise icon and count to bolgFabulous. bolgFabulous sends the praise request
 * through HttpUtils and, on a reply, updates the icon, the bean's blogFabulousNumber and praiseNum
 * in place, so a later rebind shows the new state.
 */
package com.quaratra.planet.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaratra.planet.R;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.MyStateListEntity;
import com.quaratra.planet.interfaces.OnItemPictureClickListener;
import com.quaratra.planet.view.GridLayout;
import com.ycbjie.expandlib.FolderTextView;

import java.util.List;

public class MineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Handed to each row's GridLayout so that taps on pictures reach the caller.
     */
    private OnItemPictureClickListener listener;

    public MineAdapter(List<MultiItemEntity> data, OnItemPictureClickListener listener) {
        super(data);
        this.listener = listener;
        // Any entity reporting type 1 must be a MyStateListEntity.BlogListBean, because convert
        // casts it to that class.
        addItemType(1, R.layout.item_top_mine_header);
        addItemType(4, R.layout.item_mine_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                // The position is read once here and captured by the click lambdas, so each
                // callback gets the position the row had when it was bound.
                bindViewData(helper, (MyStateListEntity.BlogListBean) item, helper.getAdapterPosition());
                break;
            case 4:
                bindEmpty(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 用户评论
     */
    private void bindViewData(BaseViewHolder helper, MyStateListEntity.BlogListBean item, int position) {

        helper.setText(R.id.item_dynamic_text_content, item.blogText);
        helper.setText(R.id.item_dynamic_content_text_time, item.insertTime);
        helper.getView(R.id.cl_group).setOnClickListener(view -> {
            if (itemClickLister != null)
                itemClickLister.onItemClick(position, item.blogId);
        });
        helper.getView(R.id.item_dynamic_content_more).setOnClickListener(view -> {
            if (itemClickLister != null)
                itemClickLister.onMoreItemClick(position, item.blogId);
        });
        helper.getView(R.id.item_dynamic_content_share_num).setOnClickListener(view -> {
            if (itemClickLister != null)
                itemClickLister.onshareItemClick(position, item.blogId);
        });
        helper.setText(R.id.item_dynamic_content_praise_num, String.valueOf(item.praiseNum));
        helper.setText(R.id.item_dynamic_content_evaluate_num, item.commentNum);
        ((GridLayout) helper.getView(R.id.item_dynamic_content_gridview)).setUrlList(item.blogImgsList);
        ((GridLayout) helper.getView(R.id.item_dynamic_content_gridview)).setItemPosition(position);
        ((GridLayout) helper.getView(R.id.item_dynamic_content_gridview)).setSpacing(15);
        ((GridLayout) helper.getView(R.id.item_dynamic_content_gridview)).setListener(listener);


        // This is the same FolderTextView that was filled with the post text at the top of the
        // method; its fold settings are set below.
        FolderTextView tvDynamicTextContent = helper.getView(R.id.item_dynamic_text_content);
        //////////////点赞

        ImageView imageView = helper.getView(R.id.item_dynamic_content_praise);

        // A value of zero means the user has not praised the post, and any other value shows the
        // selected icon.
        imageView.setImageResource(item.blogFabulousNumber == 0 ?
                R.mipmap.icon_praise_unselected : R.mipmap.icon_praise_select);
        // The icon and the count both send the same toggle request.
        helper.getView(R.id.item_dynamic_content_praise).setOnClickListener(v -> {
            bolgFabulous(helper, item, item.blogId);
        });
        helper.getView(R.id.item_dynamic_content_praise_num).setOnClickListener(v -> {
            bolgFabulous(helper, item, item.blogId);
        });

        // Long texts are folded to three lines with expand/collapse links
        if (item.blogText.length() > 60) {
            // Example: a 61-character text folds at three lines and gets both link texts, while a
            // 60-character text takes the else branch.
            tvDynamicTextContent.setFoldLine(3);
            tvDynamicTextContent.setFoldText("收起文本");
            tvDynamicTextContent.setUnfoldText("查看详情");
            tvDynamicTextContent.setLinkColor(MyApplication.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            // Short texts still get their fold settings reset, because a recycled view may carry a
            // long text's settings from an earlier row.
            tvDynamicTextContent.setFoldLine(4);
            tvDynamicTextContent.setFoldText("");
            tvDynamicTextContent.setUnfoldText("");
        }
    }

    public void bolgFabulous(BaseViewHolder helper, MyStateListEntity.BlogListBean item, String blogId) {

        // The server decides the direction: code 200 means the post is now praised, and code 201
        // means the praise was removed.
        HttpUtils.setBlogFabulous(String.valueOf(blogId), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String obj) {
                if (code == 200) {
                    ((ImageView) (helper.getView(R.id.item_dynamic_content_praise)))
                            .setImageDrawable(MineAdapter.this.getContext().getDrawable(R.mipmap.icon_praise_select));
                    // The bean is updated along with the icon, so the new state survives a rebind
                    // of this row.
                    item.blogFabulousNumber = 1;
                }
                if (code == 201) {
                    ((ImageView) (helper.getView(R.id.item_dynamic_content_praise)))
                            .setImageDrawable(MineAdapter.this.getContext().getDrawable(R.mipmap.icon_praise_unselected));
                    item.blogFabulousNumber = 0;
                }

                // Only a like (200) or an unlike (201) moves the count; another code, such as a
                // refusal, leaves it. Example: praiseNum 5, reply 200, count becomes 6.
                if (code != 200 && code != 201) return;
                // The sign follows the state just stored: reply 201 sets blogFabulousNumber to 0,
                // so a praiseNum of 5 drops to 4.
                item.praiseNum += item.blogFabulousNumber == 0 ? -1 : 1;
                TextView textView = helper.getView(R.id.item_dynamic_content_praise_num);
                textView.setText(String.valueOf(item.praiseNum));

            }

            @Override
            public void onError() {
                // An error changes nothing on screen, so the icon and count keep their old values.
                super.onError();
            }
        });

    }

    /**
     * Removes the row from the adapter's list and refreshes the views; position must be within the
     * range of getData().
     */
    public void removeData(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Stays null until setOnItemClickLister is called, and the row click handlers check for null,
     * so clicks before then do nothing.
     */
    onItemClickListers itemClickLister;

    public void setOnItemClickLister(onItemClickListers itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    /**
     * Each method receives the row position captured at bind time and the post's blogId.
     */
    public interface onItemClickListers {
        void onItemClick(int position, String blogId);

        void onMoreItemClick(int position, String blogId);

        void onshareItemClick(int position, String blogId);
    }

    /**
     * Type 4 rows need no data, so their layout shows as inflated.
     */
    private void bindEmpty(BaseViewHolder helper, MultiItemEntity item) {
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a row's id changes when rows before it are removed.
        return position;
    }

}

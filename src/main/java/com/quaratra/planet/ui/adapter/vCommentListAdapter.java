/*
 * Shows a comment thread as a multi-type list: top-level comments (type 1), replies (type 2),
 * "more" rows (type 3), plus empty and error rows that only get a layout. convert chooses a bind
 * method by item type. Each bind method fills the row's views and sends taps to the one
 * onItemClickListers given through setOnItemClickLister; with none set, taps do nothing. Like
 * buttons call HttpUtils.setCommentFabulous, and the callback sets isDz and praiseNum on the item
 * and the row's icon and count from the response code.
 */
package com.quaratra.planet.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.CommentEntity;
import com.quaratra.planet.entity.CommentMoreBean;
import com.quaratra.planet.entity.SubordinateListEntity;
import com.quaratra.planet.utils.TextMovementMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class vCommentListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private List<MultiItemEntity> data = new ArrayList();
    onItemClickListers itemClickLister;
    private String text;
    private static final String TAG = "vCommentListAdapter";

    /**
     * Each item type maps to a layout. convert binds only types 1 to 3, so type 4 and type 6 rows
     * show their layout as inflated.
     */
    public vCommentListAdapter() {
        addItemType(1, R.layout.item_comment_new);
        addItemType(2, R.layout.item_comment_child_new);
        addItemType(3, R.layout.item_comment_new_more);
        addItemType(4, R.layout.item_comment_empty);
        addItemType(6, R.layout.item_comment_error);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each cast needs the item's class to match its type: type 1 must be a CommentEntity, type
        // 2 a SubordinateListEntity and type 3 a CommentMoreBean, or a ClassCastException is
        // thrown.
        switch (item.getItemType()) {
            case 1:
                bindCommentParent(helper, (CommentEntity) item);
                break;
            case 2:
                bindCommentChilde(helper, (SubordinateListEntity) item);
                break;
            case 3:
                bindCommonMore(helper, (CommentMoreBean) item);
                break;
            case 4:
                break;
        }
    }


    private void bindCommentChilde(BaseViewHolder helper, SubordinateListEntity item) {
        RelativeLayout rl_group = helper.getView(R.id.rl_group);
        LinearLayout ll_like = helper.getView(R.id.ll_like);
        RoundedImageView iv_head = helper.getView(R.id.iv_header);
        ImageView iv_like = helper.getView(R.id.iv_like);
        ImageView item_dynamic_two_sex = helper.getView(R.id.item_dynamic_two_sex);
        TextView tv_like_count = helper.getView(R.id.tv_like_count);
        TextView tv_content = helper.getView(R.id.tv_content);

        rl_group.setOnClickListener(v -> {
            if (itemClickLister != null) {
                itemClickLister.onItemClick(String.valueOf(item.commentId));
            }
        });

        // Returning true consumes the long press, so the row's click handler does not also fire
        // for it.
        rl_group.setOnLongClickListener(v -> {
            if (itemClickLister != null) {
                itemClickLister.onLongItemClick(
                        item.userId,
                        String.valueOf(item.commentId),
                        item.commentText
                );
            }
            return true;
        });

        ll_like.setOnClickListener(v -> childCommentFabulous(helper, item, item.commentId));
        // A non-null nickname gives a reply line: nickname "Ann" and text "hi" show "回复 Ann:
        // hi". A null nickname shows "hi " only. An empty nickname still takes the reply branch.
        if (item.userNickname != null) {
            text = item.userNickname + ":";
            Log.i(TAG, "bindCommentChilde: 回复" + "  ============= " + text
                    + " ============= " + item.commentText);
            tv_content.setText("回复" + " " + item.userNickname + ":" + "   " + item.commentText);
        } else {
            tv_content.setText(item.commentText + " ");
        }
        Glide.with(getContext()).load(item.userHeadimg).into(iv_head);
        // An isDz of 0 shows the unliked icon; any other value shows the liked one.
        iv_like.setImageResource(item.isDz == 0? R.mipmap.icon_praise_unselected:R.mipmap.icon_praise_select);
        // A userSex of "1" gives the boy icon and any other value the girl icon; a null userSex
        // throws NullPointerException.
        item_dynamic_two_sex.setImageResource(item.userSex.equals("1")?R.mipmap.icon_smart_boy:R.mipmap.icon_smart_girl);
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.time) ? " " : item.time);
        helper.setText(R.id.tv_user_name, !TextUtils.isEmpty(item.userNickname) ? item.userNickname : " ");
        tv_like_count.setText(String.valueOf(item.praiseNum));

        // A tap that this TextMovementMethods instance reports as a span tap stops here. Any other
        // tap on the content is passed on as a click on the whole row.
        TextMovementMethods textMovementMethods = new TextMovementMethods();
        tv_content.setOnClickListener(v -> {
                 if (textMovementMethods.isSpanClick()) {
                     return;
                 }
                 helper.itemView.performClick();
         });
    }

    private void bindCommentParent(BaseViewHolder helper,CommentEntity item) {
        LinearLayout ll_likes = helper.getView(R.id.ll_like);
        RelativeLayout rl_group = helper.getView(R.id.rl_group);
        RoundedImageView iv_head = helper.getView(R.id.iv_header);
        ImageView iv_likes = helper.getView(R.id.iv_likes);
        ImageView item_dynamic_one_sex = helper.getView(R.id.item_dynamic_one_sex);
        TextView tv_like_counts = helper.getView(R.id.tv_like_counts);
        TextView tv_content = helper.getView(R.id.tv_content);
        rl_group.setOnClickListener(v -> {
            if (itemClickLister != null) {
                itemClickLister.onItemClick(String.valueOf(item.commentId));
            }
        });

        rl_group.setOnLongClickListener(v -> {
            if (itemClickLister != null) {
                itemClickLister.onLongItemClick(
                        item.userId,
                        String.valueOf(item.commentId),
                        item.commentText
                );
            }
            return true;
        });

        rl_group.setTag(item.getItemType());
        addChildClickViewIds(R.id.rl_group);
        ll_likes.setOnClickListener(v -> commentFabulous(helper,item,String.valueOf(item.commentId)));
        iv_likes.setImageResource(item.isDz == 0 ? R.mipmap.icon_praise_unselected:R.mipmap.icon_praise_select);
        item_dynamic_one_sex.setImageResource(item.userSex.equals("1")?R.mipmap.icon_smart_boy:R.mipmap.icon_smart_girl);
        tv_like_counts.setText(String.valueOf(item.praiseNum));
        // Joins time and address with a dot: "3h" and "Paris" give "3h.Paris". A null or empty
        // address gives "3h.", and a null time prints as "null".
        helper.setText(R.id.tv_time,item.time+"."+
                (item.addressNames!=null&&!item.addressNames.equals("")?item.addressNames:""));
        helper.setText(R.id.tv_user_name,TextUtils.isEmpty(item.userNickname)? " ":item.userNickname);
        // Two trailing spaces are always added, so empty text shows as three spaces.
        tv_content.setText((!TextUtils.isEmpty(item.commentText) ? item.commentText : " ")+"  ");
        Glide.with(getContext()).load(item.userHeadimg).into(iv_head);
    }

    /**
     * The more-row only forwards its stored position and positionCount to the listener when
     * tapped.
     */
    private void bindCommonMore(BaseViewHolder  helper,CommentMoreBean beans) {
        LinearLayout ll_group = helper.getView(R.id.ll_group);
        ll_group.setOnClickListener(v -> {
            if (itemClickLister != null) {
                itemClickLister.onLoadMoreItemClick(beans.position, beans.positionCount);
            }
        });
    }

    public void setOnItemClickLister(onItemClickListers itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    public interface onItemClickListers {
        void onItemClick(String commentId);

        /**
         * commentId receives positionCount from the more-row, which holds that comment's id.
         */
        void onLoadMoreItemClick(long position, long commentId);

        void onLongItemClick(String userId,String id,String content);
    }

    /**
     * Toggles the like on a reply by its id. Code 200 marks it liked and 201 unliked, both on the
     * item and on the views of the captured holder.
     */
    public void childCommentFabulous(BaseViewHolder helper,SubordinateListEntity item , int id) {
        HttpUtils.setCommentFabulous(String.valueOf(id), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if(code == 200){
                    ((ImageView)helper.getView(R.id.iv_like)).setImageDrawable(getContext().getDrawable(R.mipmap.icon_praise_select));
                    item.isDz = 1;
                }
                if(code == 201){
                    ((ImageView)helper.getView(R.id.iv_like)).setImageDrawable(getContext().getDrawable(R.mipmap.icon_praise_unselected));
                    item.isDz = 0;
                }
                // Only a like (200) or an unlike (201) moves the count, by the new isDz: down one
                // if it is 0, up one otherwise. With praiseNum 5, code 200 gives 6 and code 201
                // gives 4; another code leaves it.
                if (code != 200 && code != 201) return;
                item.praiseNum = item.praiseNum + (item.isDz==0?-1:1);
                ((TextView)helper.getView(R.id.tv_like_count)).setText(String.valueOf(item.praiseNum));
                // Rebinds every row, so all rows are redrawn from the updated isDz and praiseNum
                // fields.
                notifyDataSetChanged();
            }
            @Override
            public void onError() {
                // On failure only the base callback runs; the item and its views keep their old
                // state.
                super.onError();
            }
        });
    }

    /**
     * Same toggle for a top-level comment, using the iv_likes and tv_like_counts views. This one
     * updates only the held views and does not call notifyDataSetChanged.
     */
    public void commentFabulous(BaseViewHolder helper,CommentEntity item , String id) {
        HttpUtils.setCommentFabulous(String.valueOf(id), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if(code == 200){
                    item.isDz = 1;
                    ((ImageView)helper.getView(R.id.iv_likes)).setImageDrawable(getContext().getDrawable(R.mipmap.icon_praise_select));
                }
                if(code == 201){
                    item.isDz = 0;
                    ((ImageView)helper.getView(R.id.iv_likes)).setImageDrawable(getContext().getDrawable(R.mipmap.icon_praise_unselected));
                }
                if (code != 200 && code != 201) return;
                // As in the reply version, 200 adds one and 201 takes one away: praiseNum 5
                // becomes 6 or 4.
                item.praiseNum = item.praiseNum  + (item.isDz==0?-1:1);
                Log.i(TAG, "onSuccess: =========="+String.valueOf(item.praiseNum));
                ((TextView)helper.getView(R.id.tv_like_counts)).setText(String.valueOf(item.praiseNum));
            }
            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * The row position serves as the id, so a row's id changes when rows above it are added or
     * removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}

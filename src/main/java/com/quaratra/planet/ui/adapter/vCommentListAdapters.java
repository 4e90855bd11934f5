/*
 * Shows the replies of one comment (type 2) and "more" rows (type 3) from the list given to the
 * constructor. A tap on a reply row goes to the CommentItemClickListener with the reply's int
 * commentId. The like button calls HttpUtils.setCommentFabulous. Its callback updates the item and
 * the views held in the iv_like and tv_like_count fields, then rebinds all rows. Taps on a
 * more-row reach the base adapter's child-click handling through ll_group, which carries the item
 * type as its tag.
 */
package com.quaratra.planet.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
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
import com.quaratra.planet.entity.SubordinateListEntity;
import com.quaratra.planet.utils.TextClickSpans;
import com.quaratra.planet.utils.TextMovementMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class vCommentListAdapters extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private CommentItemClickListener onCommentItemClickListener;
    /**
     * Both fields are reassigned on every reply bind, so they hold the views of the reply row
     * bound most recently; commentFabulous writes to these.
     */
    private ImageView iv_like;
    private TextView tv_like_count;
    public void setOnCommentItemClickListener(CommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    /**
     * The given list becomes the adapter's data, and each entry's getItemType selects its layout.
     */
    public vCommentListAdapters(List data) {
        super(data);
        addItemType(2, R.layout.item_comment_child_new);
        addItemType(3, R.layout.item_comment_new_more);
        // Registered before any holder is created: the base adapter reads the ids when it creates one.
        addChildClickViewIds(R.id.ll_group);
    }

    @Override
    protected void convert(BaseViewHolder  helper, MultiItemEntity multiItem) {
        switch (multiItem.getItemType()) {
            case 2:
                bindCommentChild(helper, (SubordinateListEntity) multiItem);
                break;
            case 3:
                bindCommonMore(helper, multiItem);
                break;
        }
    }

    private void bindCommentChild(BaseViewHolder  helper, SubordinateListEntity item) {
        RelativeLayout rl_group = helper.getView(R.id.rl_group);
        LinearLayout ll_like = helper.getView(R.id.ll_like);
        RoundedImageView iv_head = helper.getView(R.id.iv_header);
        iv_like = helper.getView(R.id.iv_like);
        ImageView item_dynamic_two_sex = helper.getView(R.id.item_dynamic_two_sex);
        tv_like_count = helper.getView(R.id.tv_like_count);
        TextView tv_content = helper.getView(R.id.tv_content);
        rl_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentItemClickListener != null) {
                    onCommentItemClickListener.onItemClick(v, item.commentId);
                }
            }
        });

        // The reply prefix needs both a non-null nickname and a non-zero commentId: "Ann" and "hi"
        // give "回复 Ann:   hi". A commentId of 0 gives "hi ".
        if (item.userNickname!=null&&item.commentId!=0) {
            tv_content.setText("回复" + " " + item.userNickname + ":" + "   " + item.commentText);
        } else {
            tv_content.setText(item.commentText+ " ");
        }

        Glide.with(getContext()).load(item.userHeadimg).into(iv_head);
        iv_like.setImageResource(item.isDz == 0? R.mipmap.icon_praise_unselected:R.mipmap.icon_praise_select);
        item_dynamic_two_sex.setImageResource(item.userSex.equals("1")?R.mipmap.icon_smart_boy:R.mipmap.icon_smart_girl);
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.time) ? " " : item.time);
        helper.setText(R.id.tv_user_name, !TextUtils.isEmpty(item.userNickname) ? item.userNickname : " ");
        tv_like_count.setText(String.valueOf(item.praiseNum));
        // A tap this instance reports as a span tap is dropped; any other tap on the content is
        // forwarded as a row click.
        TextMovementMethods textMovementMethods = new TextMovementMethods();
               tv_content.setOnClickListener(v -> {
                    if (textMovementMethods.isSpanClick()) {
                        return;
                    }
                    helper.itemView.performClick();
                });
        ll_like.setOnClickListener(v -> commentFabulous(item,item.commentId));
    }
    private void bindCommonMore(BaseViewHolder  helper,MultiItemEntity multiItem) {
        LinearLayout ll_group = helper.getView(R.id.ll_group);
        // The tag holds the item type (3), so a child-click handler can tell this view apart.
        ll_group.setTag(multiItem.getItemType());
    }
    private void bindEmpty(BaseViewHolder  helper,MultiItemEntity multiItem) {
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface CommentItemClickListener {
        void onItemClick(View v, int commentId);
    }

    /**
     * Formats "回复 %s : %s" and marks a clickable span from index 2 up to, but not including,
     * nickname length + 3. For "Ann" the text is "回复 Ann : hi" and the span is [2, 6), covering "
     * Ann". A null or empty nickname gets no span, and a null one prints as "null".
     */
    public SpannableString makeReplyCommentSpan(String userNickname, String content) {
        String replyComment = String.format("回复 %s : %s", userNickname, content);
        SpannableString spannableString = new SpannableString(replyComment);
        if (!TextUtils.isEmpty(userNickname)) {
            // clickable span over the nickname part
            spannableString.setSpan(new TextClickSpans()
            {
                @Override
                public void onClick(View widget)
                {
                    }
            }, 2, userNickname.length() + 2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Code 200 marks the reply liked and 201 unliked, then moves praiseNum by one in that
     * direction. The icon and count change on the views last stored in the fields.
     */
    public void commentFabulous(SubordinateListEntity item , int id) {
        HttpUtils.setCommentFabulous(String.valueOf(id), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if(code == 200){
                    iv_like.setImageDrawable(getContext().getDrawable(R.mipmap.icon_praise_select));
                    item.isDz = 1;
                }
                if(code == 201){
                    iv_like.setImageDrawable(getContext().getDrawable(R.mipmap.icon_praise_unselected));
                    item.isDz = 0;
                }
                // Codes other than 200 and 201 leave the count.
                if (code != 200 && code != 201) return;
                item.praiseNum = item.praiseNum + (item.isDz==0?-1:1);
                tv_like_count.setText(String.valueOf(item.praiseNum));
                // Rebinds all rows, so each one is drawn again from its item's fields.
                notifyDataSetChanged();
            }
            @Override
            public void onError() {
                super.onError();
            }
        });
    }
}

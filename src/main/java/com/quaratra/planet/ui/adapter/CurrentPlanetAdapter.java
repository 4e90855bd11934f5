/*
 * Shows a list of blog posts in a RecyclerView, one row per entry of the list handed to the
 * constructor. onCreateViewHolder inflates a row and gives it the four click listeners held at
 * that moment. onBindViewHolder then fills the avatar, sex icon, praise state and counts, name,
 * time and place, foldable text and an optional picture grid from the entry at the row's position.
 * Clicks on parts of a row go back through the holder to the listener that matches the clicked
 * view's id, together with the adapter position. The list is the caller's own object, so
 * removeData changes it for the caller too.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quaratra.planet.R;
import com.quaratra.planet.entity.MyStateListEntity;
import com.quaratra.planet.interfaces.OnItemPictureClickListener;
import com.quaratra.planet.view.GridLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ycbjie.expandlib.FolderTextView;

import java.util.List;

public class CurrentPlanetAdapter extends RecyclerView.Adapter<CurrentPlanetAdapter.ViewHolder> {
    private static final String TAG = "CurrentPlanetAdapter";
    private Context mContext;
    /**
     * Same list object the caller passed in; it is neither copied nor replaced here, so outside
     * changes to it appear once the adapter is notified.
     */
    List<MyStateListEntity.BlogListBean> blogList;
    /**
     * Picture-click listener. Unlike the four below, it is handed to the picture grid on every
     * bind instead of to the holder.
     */
    private OnItemPictureClickListener listener;
    private OnOtherViewItemClickListener onOtherItemClickListener;
    private OnItemClickListener onItemClickListener;
    private OnFabulousViewItemClickListener fabulousListener;
    private OnMoreItemClickListener onMoreItemClickListener;


    /**
     * These setters only store the listener. Holders copy it when they are created, so a listener
     * set after rows exist reaches only rows created afterwards.
     */
    public void setOtherItemViewClickListener(OnOtherViewItemClickListener listener) {
        this.onOtherItemClickListener = listener;
    }

    public void setMoreItemViewClickListener(OnMoreItemClickListener listener) {
        this.onMoreItemClickListener = listener;
    }

    public void setOnItemViewClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnFabulousItemViewClickListener(OnFabulousViewItemClickListener fabulousListener) {
        this.fabulousListener = fabulousListener;
    }

    public CurrentPlanetAdapter(Context context, List<MyStateListEntity.BlogListBean> blogList, OnItemPictureClickListener listener) {
        this.mContext = context;
        this.blogList = blogList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_current_planet_adapter, parent, false),
                onOtherItemClickListener, onItemClickListener, fabulousListener, onMoreItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(mContext).load(blogList.get(position).userHeadimg).apply(new RequestOptions().error(R.mipmap.defult_head)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().priority(Priority.NORMAL).into(holder.ivMyinfoHeadImg);
        // A sex value of "1" selects the boy icon; any other value selects the girl icon.
        if (blogList.get(position).userSex.equals("1")) {
            holder.ivSex.setImageDrawable(mContext.getDrawable(R.mipmap.icon_smart_boy));

        } else {
            holder.ivSex.setImageDrawable(mContext.getDrawable(R.mipmap.icon_smart_girl));
        }
        // Both branches set an icon, so a recycled row never keeps the previous entry's praise
        // state. A blogFabulousNumber of 0 shows the unselected icon, and any other number shows
        // the selected one.
        if (blogList.get(position).blogFabulousNumber == 0) {
            holder.ivPraise.setImageDrawable(mContext.getDrawable(R.mipmap.icon_praise_unselected));
        } else {
            holder.ivPraise.setImageDrawable(mContext.getDrawable(R.mipmap.icon_praise_select));
        }
        holder.itemDynamicContentPraiseNum.setText(String.valueOf(blogList.get(position).praiseNum));
        holder.itemCurrentPlanetName.setText(blogList.get(position).userNickname);
        Log.i(TAG, "onBindViewHolder: "+blogList.get(position).insertTime);
        // The place is appended after a dot only when addressNames is not null. For insertTime
        // "12:30" and addressNames "Park" the row reads "12:30.Park"; with null it reads "12:30".
        holder.itemCurrentPlanetNameTimeLoc.setText(blogList.get(position).insertTime + (blogList.get(position).addressNames == null ? "" : "." + blogList.get(position).addressNames));
        holder.itemDynamicTextContent.setText(blogList.get(position).blogText);

        // Text longer than 60 characters folds to 3 lines with collapse and expand labels, while
        // 60 or fewer characters gets 4 lines and empty labels. All three settings are made in
        // both branches because holders are reused: a 61-character text followed on the same
        // holder by a 10-character one must lose its labels.
        if (blogList.get(position).blogText.length() > 60) {
            holder.itemDynamicTextContent.setFoldLine(3);
            holder.itemDynamicTextContent.setFoldText("收起文本");
            holder.itemDynamicTextContent.setUnfoldText("查看详情");
        } else {
            holder.itemDynamicTextContent.setFoldLine(4);
            holder.itemDynamicTextContent.setFoldText("");
            holder.itemDynamicTextContent.setUnfoldText("");
        }

        holder.itemDynamicContentEvaluateNum.setText(blogList.get(position).commentNum);
        // A null or empty image list hides the grid. Otherwise the grid is made visible again,
        // since a recycled holder may have hidden it. It also gets the row position, a spacing of
        // 15, the URLs and the picture-click listener, so a tap on a picture can be tied to its
        // row.
        if (blogList.get(position).blogImgsList == null || blogList.get(position).blogImgsList.size() <= 0) {
            holder.itemDynamicContentGridview.setVisibility(View.GONE);
        } else {
            holder.itemDynamicContentGridview.setVisibility(View.VISIBLE);
            holder.itemDynamicContentGridview.setItemPosition(position);
            holder.itemDynamicContentGridview.setSpacing(15);
            holder.itemDynamicContentGridview.setUrlList(blogList.get(position).blogImgsList);
            holder.itemDynamicContentGridview.setListener(listener);
        }
    }

    /**
     * Removes the entry from the shared list, signals the removal of that row, and then signals a
     * full refresh so that the rows below rebind with their new positions.
     */
    public void removeData(int position) {
        blogList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();//(可选)如果你想刷新UI上的位置数字
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to a slot rather than to a post: after
        // removeData(2), the post that was at 3 reports id 2.
        return position;
    }

    /**
     * Holds one row's views and the listeners captured when the row was created. It registers
     * itself as the click handler for the row container, avatar, praise icon, more icon and praise
     * count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_myinfo_head_img)
        RoundedImageView ivMyinfoHeadImg;
        @BindView(R.id.item_current_planet_name)
        TextView itemCurrentPlanetName;
        @BindView(R.id.item_current_planet_name_time_loc)
        TextView itemCurrentPlanetNameTimeLoc;
        @BindView(R.id.item_dynamic_content_more)
        ImageView itemDynamicContentMore;
        @BindView(R.id.item_dynamic_sex)
        ImageView ivSex;
        @BindView(R.id.cl_item_id)
        ConstraintLayout clItemId;
        @BindView(R.id.item_dynamic_text_content)
        FolderTextView itemDynamicTextContent;
        @BindView(R.id.item_dynamic_content_gridview)
        GridLayout itemDynamicContentGridview;
        @BindView(R.id.item_dynamic_content_praise)
        ImageView ivPraise;
        @BindView(R.id.item_dynamic_content_praise_num)
        TextView itemDynamicContentPraiseNum;
        @BindView(R.id.item_dynamic_content_evaluate_num)
        TextView itemDynamicContentEvaluateNum;
        OnOtherViewItemClickListener otherViewItemClickListener;
        OnItemClickListener onItemClickListener;
        OnFabulousViewItemClickListener fabulousViewItemClickListener;
        OnMoreItemClickListener moreItemClickListener;

        public ViewHolder(View view, OnOtherViewItemClickListener otherViewItemClickListener, OnItemClickListener onItemClickListener, OnFabulousViewItemClickListener fabulousViewItemClickListener, OnMoreItemClickListener moreItemClickListener) {
            super(view);
            // Binding must come before the setOnClickListener calls below, which use the bound
            // fields.
            ButterKnife.bind(this, view);
            this.otherViewItemClickListener = otherViewItemClickListener;
            this.onItemClickListener = onItemClickListener;
            this.fabulousViewItemClickListener = fabulousViewItemClickListener;
            this.moreItemClickListener = moreItemClickListener;

            clItemId.setOnClickListener(this);
            ivMyinfoHeadImg.setOnClickListener(this);
            ivPraise.setOnClickListener(this);
            itemDynamicContentMore.setOnClickListener(this);
            itemDynamicContentPraiseNum.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches by view id, and the praise icon and the praise count both go to the
            // praise listener. A null listener is skipped. getAdapterPosition can be
            // RecyclerView.NO_POSITION when the holder has no current adapter position, and that
            // value is passed on as is.
            switch (view.getId()) {
                case R.id.iv_myinfo_head_img:
                    if (otherViewItemClickListener != null) {
                        otherViewItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.cl_item_id:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.item_dynamic_content_praise:
                case R.id.item_dynamic_content_praise_num:
                    if (fabulousViewItemClickListener != null) {
                        fabulousViewItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.item_dynamic_content_more:
                    if (moreItemClickListener != null) {
                        moreItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}

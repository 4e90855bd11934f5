/*
 * Shows purchasable VIP packages in a RecyclerView, one card per VipPicEntitiy. Each card shows a
 * title, a price whose currency sign is drawn smaller, and a struck-through original price. The
 * card's border drawable reflects whether the entry is checked. Clicks on a whole card go, with
 * the card's position, to the OnPackageClickListener passed to the constructor.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.VipPicEntitiy;

import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    List<VipPicEntitiy> mList;
    /**
     * Set once at construction and handed to every holder, so all rows report to the same
     * listener.
     */
    OnPackageClickListener mItemClickListener;
    
    public VipListAdapter(Context context, List<VipPicEntitiy> mList, OnPackageClickListener mItemClickListener) {
        this.mList = mList;
        this.mItemClickListener = mItemClickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout and holder, whatever the view type.
        return new Item1ViewHolder(inflater.inflate(R.layout.item_mine_vip_pic_tiem, viewGroup, false),mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        if (mList.size() > 0) {
            if (viewHolder instanceof Item1ViewHolder) {
                ((Item1ViewHolder) viewHolder).tvGoldTitle.setText(mList.get(i).title);
                // Example: a Price of 30 gives the text "¥30", and the span covers only the first
                // character, the currency sign.
                SpannableStringBuilder builder =
                        new SpannableStringBuilder("¥" + mList.get(i).Price);
                // The size is 10 in dip units because the second argument is true, and
                // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start.
                builder.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((Item1ViewHolder) viewHolder).tvGoldPic.setText(builder);
                ((Item1ViewHolder) viewHolder).vipOriginalPrice.setText("¥"+mList.get(i).vipOriginalPrice);
                ((Item1ViewHolder) viewHolder).vipOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            }
            // A checked package gets the stroke8 border and any other package gets stroke4;
            // setting both cases keeps a recycled card from showing the border of its previous
            // item.
            if (mList.get(i).isCheck){
                ((Item1ViewHolder) viewHolder).shopDetail.setBackgroundResource(R.drawable.shape_round360_white_stroke8);
            }else {
                ((Item1ViewHolder) viewHolder).shopDetail.setBackgroundResource(R.drawable.shape_round360_white_stroke4);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Any position below the list size gets type 0, and only positions past the end would get
        // 1, which onCreateViewHolder treats the same.
        if (mList.size() > position){
            type = 0;
        }else{
            type = 1;
        }
        return type;
    }

    class Item1ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.frag_mine_shop_detail)
        ConstraintLayout shopDetail;
        @BindView(R.id.tv_title_M)
        TextView tvGoldTitle;
        @BindView(R.id.tv_gold_pic)
        TextView tvGoldPic;
        @BindView(R.id.tv_gold_pics)
        TextView vipOriginalPrice;
        /**
         * 得到事件
         */
        private OnPackageClickListener mListener;

        public Item1ViewHolder(View itemView, OnPackageClickListener mListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
            // The listener is set on the whole card, so a tap anywhere on it counts.
            itemView.setOnClickListener(this);
        }

        /**
         * 整个条目的点击
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition gives the holder's position at the moment of the tap.
                mListener.onItemClick(v, getPosition());
            }
        }

    }

    /**
     * Callback for a tap on a package card, with the tapped view and its position in the list.
     */
    public interface OnPackageClickListener {
        public void onItemClick(View view, int postion);
    }
}

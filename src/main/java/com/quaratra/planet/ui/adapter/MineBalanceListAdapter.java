/*
 * Lists star-coin packages for purchase, with one row per StarCoinPackageListBean. Each row shows
 * the coin amount with a smaller two-character suffix, the price after a ¥ sign, and one of two
 * backgrounds chosen by the bean's isCheck flag. Row clicks go to the OnPackageClickListener with
 * the row position. The adapter never changes isCheck itself, so the caller must update the list
 * and refresh the adapter.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.StarCoinEntity;

import java.util.List;

public class MineBalanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<StarCoinEntity.StarCoinPackageListBean> mList;
    OnPackageClickListener mItemClickListener;

    private LayoutInflater inflater;

    public MineBalanceListAdapter(Context context, List<StarCoinEntity.StarCoinPackageListBean> list, OnPackageClickListener itemClickListener) {
        mList = list;
        mItemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same row layout and holder, so onBindViewHolder can treat each
        // holder as an Item1ViewHolder.
        return new Item1ViewHolder(inflater.inflate(R.layout.item_mine_balance, viewGroup, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (mList.size() > 0) {
            if (viewHolder instanceof Item1ViewHolder) {
                SpannableStringBuilder ssb = new SpannableStringBuilder
                        (mList.get(position).starCoinMoney + "星币");
                // The span covers the last two characters, the suffix, at 10 dp. Example: a
                // starCoinMoney of 100 gives the five-character text 100星币 and a span from 3 to 5.
                ssb.setSpan(new AbsoluteSizeSpan(10, true), (mList.get(position).starCoinMoney + "星币").length() - 2, (mList.get(position).starCoinMoney + "星币").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((Item1ViewHolder) viewHolder).tvGoldPic.setText(ssb);
                ((Item1ViewHolder) viewHolder).tvGoldPics.setText("¥" + mList.get(position).payMoney);
            }
            // onCreateViewHolder builds only Item1ViewHolder, so this cast holds even outside the
            // instanceof check.
            if (mList.get(position).isCheck) {
                ((Item1ViewHolder) viewHolder).shopDetail.setBackgroundResource(R.drawable.shape_round360_white_stroke5);
            } else {
                ((Item1ViewHolder) viewHolder).shopDetail.setBackgroundResource(R.drawable.shape_round360_white_stroke4);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every bound position is below the list size and so gets type 0; onCreateViewHolder
        // ignores the type anyway.
        if (mList.size() > position) {
            return 0;
        } else {
            return 1;
        }

    }

    class Item1ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.frag_mine_shop_detail)
        ConstraintLayout shopDetail;
        @BindView(R.id.tv_gold_pic)
        TextView tvGoldPic;
        @BindView(R.id.tv_gold_pics)
        TextView tvGoldPics;

        private OnPackageClickListener mListener;

        public Item1ViewHolder(View itemView, OnPackageClickListener mListener) {
            super(itemView);
            // Fills the @BindView fields above through the matching view binding; those fields are
            // null before this call.
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The reported position is read at the moment of the click.
                mListener.onItemClick(view, getPosition());
            }
        }

    }


    public interface OnPackageClickListener {

        void onItemClick(View view, int position);
    }




}

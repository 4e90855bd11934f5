/*
 * Lists star-coin bill entries in a RecyclerView, each row showing the entry's description, time
 * and signed amount. The sign and colour of the amount come from the entry's bill type string: "0"
 * gets a plus sign and "1" a minus sign. Taps anywhere on a row go to the listener set through
 * setOnItemClickListener, provided it was set before that row was created.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.myBillListEntity;

import java.util.List;

public class myBalanceListAdapter extends RecyclerView.Adapter<myBalanceListAdapter.ItemViewHolder> {
    private Context mContext;
    /**
     * Holds the list passed to the constructor, not a copy, so changes the caller makes to it
     * appear once the RecyclerView is notified.
     */
    private List<myBillListEntity.StarCoinBillListBean> mList;


    /**
     * Read when each holder is created, so it should be set before the list is first shown.
     */
    OnItemsClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemsClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public myBalanceListAdapter(Context context, List<myBillListEntity.StarCoinBillListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_, viewGroup, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int i) {
        if (mList != null) {
            viewHolder.tvBillTitleName.setText(mList.get(i).billDesc);
            viewHolder.tvBillTime.setText(mList.get(i).insertTime);
            // The state view is hidden on every row.
            viewHolder.tvBilleState.setVisibility(View.GONE);
            if (mList.get(i).starCoinBillType != null) {
                // The string is compared with equals, so only the exact values "0" and "1" set the
                // amount; any other value, or null, sets neither text nor colour.
                if (mList.get(i).starCoinBillType.equals("0")) {
                    // Example: type "0" with starCoinMoney 50 shows "+50" in colour CFF4EB2, and
                    // type "1" with the same amount shows "-50" in black.
                    viewHolder.tvBillePic.setText("+" + mList.get(i).starCoinMoney);
                    viewHolder.tvBillePic.setTextColor(mContext.getResources().getColor(R.color.CFF4EB2));
                } else if (mList.get(i).starCoinBillType.equals("1")) {
                    viewHolder.tvBillePic.setText("-" + mList.get(i).starCoinMoney);
                    viewHolder.tvBillePic.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback for a tap on a bill row.
     */
    public interface OnItemsClickListener {
        /**
         * @param v        itemView
         * @param position position
         */
        void onItemClick(View v, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_bill_icon_)
        ImageView ivBillIcon;
        @BindView(R.id.tv_bill_title_name)
        TextView tvBillTitleName;
        @BindView(R.id.tv_bill_time)
        TextView tvBillTime;
        @BindView(R.id.tv_bille_pic)
        TextView tvBillePic;
        @BindView(R.id.tv_bill_state)
        TextView tvBilleState;

        private OnItemsClickListener mListener;

        public ItemViewHolder(View itemView, OnItemsClickListener mListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
            // The whole row is clickable, not just one of its views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Passes the tapped row view and the holder's position to the listener.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


}

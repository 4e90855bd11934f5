/*
 * Shows a list of cash withdrawal requests, one row each, with a fixed title, the amount, the
 * status, the request time and any failure reason. Rows are created with the click listener held
 * at that moment and report taps through it with their position. setData swaps in a new list and
 * redraws every row.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.LaunchCashEntity;

import java.util.List;

public class LaunchCashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LaunchCashEntity> mList;

    public LaunchCashAdapter(Context mContext, List<LaunchCashEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is copied into the holder here, so setOnItemClickListener must be called
        // before rows are created for those rows to report taps.
        return new MyInfoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_launch_cash_item, parent, false),
                mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyInfoItemViewHolder) {
            if (mList != null && mList.size() > 0) {
                ((MyInfoItemViewHolder) holder).tvTitle.setText("支付宝提现");
                ((MyInfoItemViewHolder) holder).tvItemPic.setText("¥" + mList.get(position).cashMoney);
                // A non-null, non-empty failure reason takes the upper line and moves the request
                // time to the lower one. Otherwise the time takes the upper line and the lower one
                // is cleared, so a reused row does not keep an earlier row's reason layout.
                if (mList.get(position).cashFallreason != null && !mList.get(position).cashFallreason.equals("")) {
                    ((MyInfoItemViewHolder) holder).tvItemInfoHeadings.setVisibility(View.VISIBLE);
                    ((MyInfoItemViewHolder) holder).tvItemInfoHeadings.setText("提现失败原因：" + mList.get(position).cashFallreason);
                    ((MyInfoItemViewHolder) holder).tvHeading.setText("申请时间：" + mList.get(position).time);

                } else {
                    ((MyInfoItemViewHolder) holder).tvItemInfoHeadings.setVisibility(View.VISIBLE);
                    ((MyInfoItemViewHolder) holder).tvItemInfoHeadings.setText("申请时间：" + mList.get(position).time);
                    ((MyInfoItemViewHolder) holder).tvHeading.setText("");
                }
                // cashState values "0", "1" and "2" map to the pending, credited and rejected
                // labels; any other value sets no status text.
                if (mList.get(position).cashState.equals("0")) {
                    ((MyInfoItemViewHolder) holder).tvItemStatus.setText("待审核");
                } else if (mList.get(position).cashState.equals("1")) {
                    ((MyInfoItemViewHolder) holder).tvItemStatus.setText("已到账");
                } else if (mList.get(position).cashState.equals("2")) {
                    ((MyInfoItemViewHolder) holder).tvItemStatus.setText("已驳回");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class MyInfoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_item_info_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_status)
        TextView tvItemStatus;
        @BindView(R.id.tv_item_pic)
        TextView tvItemPic;
        @BindView(R.id.tv_item_info_headings)
        TextView tvItemInfoHeadings;
        @BindView(R.id.tv_item_info_heading)
        TextView tvHeading;
        /**
         * Listener captured at creation; when it is null, taps are ignored.
         */
        private setItemClicksListener listeners;

        public MyInfoItemViewHolder(View itemView, setItemClicksListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listeners = listener;
            // The whole row is the click target, so a tap anywhere in it reports this row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listeners != null) {
                listeners.onItemClicks(v, getPosition());
            }
        }
    }


    /**
     * Replaces the list reference rather than its contents, and redraws every row because no finer
     * change is known.
     */
    public void setData(List<LaunchCashEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 自定义点击接口
     */
    public interface setItemClicksListener {
        /**
         * Receives the tapped row view and the holder's position at the time of the tap.
         */
        void onItemClicks(View view, int position);
    }

    /**
     * 点击接口
     */
    setItemClicksListener mItemClickListener;

    /**
     * Only stores the listener; rows created earlier keep the one they were given.
     */
    public void setOnItemClickListener(setItemClicksListener listener) {
        this.mItemClickListener = listener;
    }
}

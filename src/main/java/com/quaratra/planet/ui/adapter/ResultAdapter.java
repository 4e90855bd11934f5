/*
 * Lists answer options in a RecyclerView, one TextView per answer showing its message and marked
 * selected when the answer is selected. setData copies the given answers into the adapter's own
 * list and redraws all rows. A tap on a row's text goes to the listener that was set when that
 * row's holder was created.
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
import com.quaratra.planet.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is refilled only through setData, so the adapter never holds the caller's
     * list itself.
     */
    List<TopicEntity.AnswersBean> answers = new ArrayList<>();

    public ResultAdapter(Context context) {
        mContext = context;
    }

    public ResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_adapter, parent, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultAdapter.ViewHolder holder, int position) {
        if (answers.size() > 0) {
            holder.tvAnswer.setText(answers.get(position).questionnaireAnswerMsg);
            // The selected state drives whatever state-dependent drawable or colour the layout
            // defines for the text view.
            if (answers.get(position).isSelected) {
                holder.tvAnswer.setSelected(true);
            } else {
                holder.tvAnswer.setSelected(false);
            }
        }
    }

    public void setData(List<TopicEntity.AnswersBean> data) {
        // Clearing first means the old answers are replaced rather than appended to; a null
        // argument makes addAll throw after the clear has already run.
        answers.clear();
        answers.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }


    OnItemClickListener mItemClickListener;

    /** The row-click callback, under the name its callers use. */
    public interface OnItemClickListener extends com.quaratra.planet.ui.adapter.OnItemClickListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.buttom_result_1)
        TextView tvAnswer;

        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener mListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
            tvAnswer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the text view and the holder's current adapter position.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }


}

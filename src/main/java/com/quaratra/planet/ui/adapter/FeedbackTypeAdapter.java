/*
 * Shows feedback types as a single-choice list, with a title and description on each row. Tapping
 * a row's container selects that row and drops any earlier choice, or deselects it if its checkbox
 * is already checked. The choice is kept in map and checkedPosition. Every rebind redraws each
 * checkbox from map, and getCheckedPosition reports the chosen row, or -1 when none is chosen.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.FeedbackEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.ItemViewHolder> {

    private static final String TAG = "FeedbackTypeAdapter";
    private Context mContext;
    private final List<FeedbackEntity> feedbackTypes;
    /**
     * Maps a selected position to true. It holds at most one key, because each new selection
     * clears it before putting.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * -1 means no row is selected.
     */
    private int checkedPosition = -1;
    /**
     * True only while onBindViewHolder is setting the checkbox, and clicks handled then skip the
     * refresh.
     */
    private boolean onBind;

    public FeedbackTypeAdapter(Context context, List<FeedbackEntity> feedbackTypes) {
        this.mContext = context;
        this.feedbackTypes = feedbackTypes;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_coupon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            holder.tvTypeTitle.setText(feedbackTypes.get(position).typeTitle);
            holder.tvTypeDesc.setText(feedbackTypes.get(position).typeDesc);

            holder.refundRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox as currently drawn, not map, decides whether this tap selects
                    // or deselects.
                    boolean checked = holder.refundCb.isChecked();
                    //选中
                    if (!checked) {
                        map.clear();
                        // Example: with row 2 selected, a tap on row 4 gives map {4:true} and
                        // checkedPosition 4. The refresh that follows unchecks row 2.
                        map.put(position, true);
                        checkedPosition = position;
                    } else {
                        //选中又取消
                        map.remove(position);
                        // Since map held only this key, removing it empties the map and resets the
                        // choice to -1.
                        if (map.size() == 0) {
                            checkedPosition = -1;
                        }

                    }
                    if (!onBind) {
                        // Rebinding every row redraws all the checkboxes from map, so the previous
                        // choice is unchecked as well.
                        notifyDataSetChanged();
                    }
                }
            });
            onBind = true;
            // The checkbox is set in both branches, so a recycled holder never keeps another row's
            // checked state.
            if (map != null && map.containsKey(position)) {
                holder.refundCb.setChecked(true);
            } else {
                holder.refundCb.setChecked(false);
            }
            onBind = false;
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the list passed in, so changes to that list need a notify call before
        // they show.
        return feedbackTypes.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialog_refund_cb_)
        CheckBox refundCb;
        @BindView(R.id.refund_dialog_rl_)
        ConstraintLayout refundRl;
        @BindView(R.id.tv_goods_original_prices)
        TextView tvTypeTitle;
        @BindView(R.id.tv_opinion_title_2)
        TextView tvTypeDesc;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields through the generated binding; a missing id throws
            // here.
            ButterKnife.bind(this, itemView);
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckPosition(int checkedPosition) {
        // This changes only checkedPosition. The map and the drawn checkboxes stay as they are
        // until the next tap.
        this.checkedPosition = checkedPosition;
    }

}

/*
 * Shows a list of domain names as selectable tags in a RecyclerView. Each row inflates
 * item_planet_text_adapter, binds its TextView, and forwards taps on that text to the listener
 * that was set when the row was created. Selected rows take a background and text colour chosen by
 * position from two parallel four-entry arrays; unselected rows use one shared background and
 * white text. setData swaps the list and redraws every row.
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
import com.quaratra.planet.entity.ChooesPlentEntity;

import java.util.List;

public class PlanetItemAdapter extends RecyclerView.Adapter<PlanetItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read by getItemCount and onBindViewHolder without a null check, so it must be non-null
     * before the RecyclerView asks for items.
     */
    List<ChooesPlentEntity> domains;
    private static final String TAG = "PlanetItemAdapter";

    /**
     * Per-position selected backgrounds, indexed by adapter position in onBindViewHolder; from
     * position 4 on they repeat.
     */
    public static final Integer[] selectedBackgrounds = new Integer[]{
            R.drawable.shape_material_tag_unselect_01,
            R.drawable.shape_material_tag_unselect_02,
            R.drawable.shape_material_tag_unselect_03,
            R.drawable.shape_material_tag_unselect_04,
    };
    /**
     * Text colours for selected items, indexed the same way as selectedBackgrounds; both arrays must keep
     * the same length and order.
     */
    public static final Integer[] tvColor = new Integer[]{
            R.color.Cb44aff,
            R.color.C203cff,
            R.color.Cffaa60,
            R.color.Cf72556,
    };

    public PlanetItemAdapter(Context context, List<ChooesPlentEntity> domains) {
        mContext = context;
        this.domains = domains;
    }

    public PlanetItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current mItemClickListener is handed to the holder when it is created, so
        // setOnItemClickListener must be called before rows are created for those rows to report
        // clicks.
        return new PlanetItemAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_planet_text_adapter, parent, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanetItemAdapter.ViewHolder holder, int position) {
        if (domains.size() > 0) {
            holder.itemCurrentPlanetName.setText(domains.get(position).starDomainName);
            // Example: a selected item at position 5 uses index 5 % 4 = 1, which gives the second
            // background and the second text colour.
            if (domains.get(position).isSelected) {
                // The four-entry arrays repeat for positions 4 and later.
                holder.itemCurrentPlanetName.setBackgroundResource(selectedBackgrounds[position % selectedBackgrounds.length]);
                holder.itemCurrentPlanetName.setTextColor(mContext.getResources().getColor(tvColor[position % tvColor.length]));
            } else {
                // Both branches set the background and the colour, so a recycled row never keeps
                // the look of the item it showed before.
                holder.itemCurrentPlanetName.setBackgroundResource(R.drawable.shape_material_tag_unselect);
                holder.itemCurrentPlanetName.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    public void setData(List<ChooesPlentEntity> data) {
        // Replaces the reference instead of copying, so the adapter then reads the caller's list
        // directly.
        this.domains = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return domains.size();
    }


    /**
     * Package-visible, and read only in onCreateViewHolder.
     */
    OnItemClickListener mItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.buttom_result_1)
        TextView itemCurrentPlanetName;

        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener mListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
            // Only the text view listens for taps, so the click reports that view rather than the
            // whole row.
            itemCurrentPlanetName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition gives the row's current position; it can be
                // RecyclerView.NO_POSITION while layout is pending, and that value is passed on
                // unchanged.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    /**
     * Affects only holders created after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }


}

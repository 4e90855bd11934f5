/*
 * Shows the chosen picture paths through Glide, followed by an add cell, and reports taps to a
 * CallbackListener. The adapter never changes its own list, so an add or a delete appears only
 * once the host passes the new list to setImageList.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaratra.planet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post being written: each chosen picture with its delete mark, then an "add"
 * cell while fewer than the maximum are chosen.
 */
public class SelectPlotAdapter extends RecyclerView.Adapter<SelectPlotAdapter.ViewHolder> {
    public interface CallbackListener {
        void add();

        void delete(int position);

        /**
         * allSelectList is the adapter's own list object, not a copy.
         */
        void item(int position, List<String> allSelectList);
    }

    private final Context context;
    /**
     * With max 9, three pictures give four cells, the last being the add cell; nine pictures give
     * nine cells and no add cell.
     */
    private final int max;
    private final List<String> images = new ArrayList<>();
    private CallbackListener listener;

    public SelectPlotAdapter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    /**
     * Copies into the adapter's list, so later changes to the caller's list show only after
     * another call.
     */
    public void setImageList(ArrayList<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size() < max ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_plot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The add cell, when present, is always at index images.size().
        boolean add = position == images.size();
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.image.setImageResource(R.drawable.ic_add_picture);
        } else {
            Glide.with(context).load(images.get(position)).centerCrop().into(holder.image);
        }
        // Listeners are set on every bind because a recycled holder can switch between a picture
        // and the add cell. Positions are read at click time, when getAdapterPosition may be
        // NO_POSITION (-1) during a pending update.
        holder.image.setOnClickListener(view -> {
            if (listener == null) return;
            if (add) listener.add();
            else listener.item(holder.getAdapterPosition(), images);
        });
        holder.delete.setOnClickListener(view -> {
            if (listener != null) listener.delete(holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_plot);
            delete = itemView.findViewById(R.id.iv_plot_delete);
        }
    }
}

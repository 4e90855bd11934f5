/*
 * Generic RecyclerView adapter over a list supplied by the caller. Subclasses provide view types
 * and holders, and BaseHolder does the binding. Each holder gets a back-reference to the adapter.
 * A full bind passes null payloads, and a partial bind passes the non-empty payload list.
 */
package com.quaratra.planet.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    private Context context;
    private List<T> list;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes show up after a notify call.
        this.list = list;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = createBaseHolder(parent,viewType);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Null payloads make BaseHolder do a full bind.
        holder.bindViewHolder(list.get(position), position, null);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position, List<Object> payloads) {
        // An empty payload list also means a full rebind.
        if (payloads == null || payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindViewHolder(list.get(position), position,payloads);
        }
    }
    @Override
    public int getItemCount() {
        // A null list shows as zero items.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getHolderType(position);
    }

    public abstract int getHolderType(int position);
    public abstract BaseHolder createBaseHolder(ViewGroup parent, int viewType);

}

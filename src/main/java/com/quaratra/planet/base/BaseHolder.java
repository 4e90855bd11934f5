/*
 * Base view holder that finds its views in the constructor and splits binding into a full path and
 * a payload-only path, with BaseAdapter choosing between them.
 */
package com.quaratra.planet.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseHolder<T>  extends RecyclerView.ViewHolder {

    private BaseAdapter<T> adapter;
    public BaseHolder(View itemView) {
        super(itemView);
        // Runs inside the superclass constructor, before subclass field initializers. A subclass
        // field with an explicit initializer is therefore reset after initView assigns it.
        initView(itemView);
    }
    abstract public void initView(View itemView);

    /**
     * 子类复写完成自己的数据绑定
     * @param t t
     * @param position position
     */
    public abstract void bindViewHolder(T t, int position);

    /**
     * 做局部刷新用的
     * @param t t
     * @param position position
     * @param payloads payloads
     */
    public void bindViewHolderPayLoads(T t, int position, List<Object> payloads){}
    //实现分步 绑定数据
    void bindViewHolder(T t, int position,List<Object> payloads) {
        // BaseAdapter passes null for a full bind and a non-empty list for a partial one.
        if (payloads == null) {
            bindViewHolder(t, position);
        } else {
            bindViewHolderPayLoads(t, position,payloads);
        }
    }
    public BaseAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter<T> adapter) {
        this.adapter = adapter;
    }
}

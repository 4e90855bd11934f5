/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry); it hands on to the served 2.x
 * kernel (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout).
 * The 1.x load-more listener: onLoadMore receives the 1.x RefreshLayout. It is also a kernel
 * listener, so the kernel calls it directly; and because it is the more specific type, a lambda
 * given to the stand-in SmartRefreshLayout picks this overload over the kernel's.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@FunctionalInterface
public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    /** The kernel's call: the layout is the stand-in SmartRefreshLayout, a 1.x RefreshLayout. */
    @Override
    default void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}

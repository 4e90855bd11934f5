/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry); it hands on to the served 2.x
 * kernel (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout).
 * The 1.x refresh listener: onRefresh receives the 1.x RefreshLayout. It is also a kernel
 * listener, so the kernel calls it directly; and because it is the more specific type, a lambda
 * given to the stand-in SmartRefreshLayout picks this overload over the kernel's.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@FunctionalInterface
public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    /** The kernel's call: the layout is the stand-in SmartRefreshLayout, a 1.x RefreshLayout. */
    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}

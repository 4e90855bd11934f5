/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry); it hands on to the served 2.x
 * kernel (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout).
 * The 1.x SmartRefreshLayout, usable in layout XML under its 1.x name: it is the kernel's layout
 * and implements the 1.x RefreshLayout interface. Unless the layout XML gives a header or footer,
 * it shows the classic ones (ClassicsHeader, ClassicsFooter).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();   // the kernel takes the header, content and footer from the XML children
        addClassicsWhereMissing();
    }

    @Override
    protected void onAttachedToWindow() {
        addClassicsWhereMissing();  // a layout built in code gets them here
        super.onAttachedToWindow();
    }

    private void addClassicsWhereMissing() {
        if (getRefreshHeader() == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (getRefreshFooter() == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    // The 1.x listeners are kernel listeners too; the kernel calls them with this layout.

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener);
        return this;
    }

    // 1.x return types (this layout) for the kernel's calls

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        super.setEnableLoadMore(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        super.setEnableLoadMoreWhenContentNotFull(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        super.finishRefresh();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        super.finishLoadMore();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        super.finishLoadMoreWithNoMoreData();
        return this;
    }

    /** The 1.x state (Kotlin: {@code state}); {@link #getState()} stays the kernel's. */
    @Override
    public RefreshState getRefreshState() {
        return RefreshState.valueOf(getState().name());
    }
}

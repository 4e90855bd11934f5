/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry); it hands on to the served 2.x
 * kernel (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout).
 * The 1.x RefreshLayout interface the app holds, with the members the app calls, in 1.x types:
 * its listeners receive this type, and the setters and finish calls return it for chaining.
 * The one view that implements it is the stand-in com.scwang.smartrefresh.layout.SmartRefreshLayout,
 * a subclass of the kernel.
 *
 * Written in Kotlin for one reason: the kernel already has `getState()` returning the kernel's
 * RefreshState, so its subclass cannot also have a `getState()` returning the 1.x RefreshState.
 * Here `state` (what Kotlin callers read, as RefreshUtil's `it.state` does) is the 1.x state, and
 * its JVM getter is named getRefreshState(). No Java caller in the app reads the state.
 */
package com.scwang.smartrefresh.layout.api

import android.view.ViewGroup
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

interface RefreshLayout {
    /** The layout view itself (the app posts delayed work on it). */
    fun getLayout(): ViewGroup

    fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?): RefreshLayout

    fun setEnableLoadMore(enabled: Boolean): RefreshLayout

    fun setEnableLoadMoreWhenContentNotFull(enabled: Boolean): RefreshLayout

    /** Opens the header and, once it is open, calls the refresh listener; false if it cannot start. */
    fun autoRefresh(): Boolean

    fun finishRefresh(): RefreshLayout

    fun finishLoadMore(): RefreshLayout

    /** Ends the load-more and shows that there is no more data. */
    fun finishLoadMoreWithNoMoreData(): RefreshLayout

    /** The layout's state, under the kernel state's name. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("getRefreshState")
    val state: RefreshState
}

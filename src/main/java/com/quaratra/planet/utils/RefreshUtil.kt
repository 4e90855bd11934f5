/*
 * Helpers for SmartRefresh layouts and IM startup. judge tells whether a caller may treat the
 * layout as refreshing. refreshNotify ends a refresh or load-more from the page number and the
 * count returned. iMStart checks the NIM state and reloads the IM config when no account is set.
 */
package com.quaratra.planet.utils

import android.content.Context
import com.quaratra.planet.im.ImUtils
import com.quaratra.praise.common_util.ToastUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.util.NIMUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 *  刷新工具类
 */
class RefreshUtil {
    companion object {
        /**
         * 判断是否刷新中
         */
        fun judge(layout: RefreshLayout?, goRefresh: Boolean = false): Boolean {
            // A null layout returns false with no toast.
            layout?.let {
                // The result is true only when the layout is refreshing and goRefresh is set.
                // Refreshing without goRefresh ends load-more, shows a toast and returns false.
                // Any other state shows "请稍候!" and returns false.
                if (it.state == RefreshState.Refreshing && goRefresh) {
                    return true
                } else if (it.state == RefreshState.Refreshing && !goRefresh) {
                    layout.finishLoadMore()
                    ToastUtils.custom("请等待刷新结束!", 0)
                    return false
                } else {
                    ToastUtils.custom("请稍候!", 0)
                }
            }
            return false
        }

        /**
         * 启动刷新提示
         * @param size(list.size)
         */
        fun refreshNotify(layout: RefreshLayout?, pageNum: Int, size: Int = 10) {
            layout?.let {
                // Size 10 is taken as a full page: page 1 turns load-more on only when full,
                // later pages with fewer mark no more data.
                if (pageNum == 1) {
                    it.setEnableLoadMore(size == 10)
                    it.finishRefresh()
                } else {
                    if (size != 10) {
                        it.finishLoadMoreWithNoMoreData()
                    } else {
                        it.finishLoadMore()
                    }
                }
            }
        }

        /**
         * 启动IM并判断是否正确初始化，未正确则刷新配置。
         */
        fun iMStart(context: Context): Boolean {
            // Stays false outside the main process or before NimUIKit has finished initializing.
            // In that case initIMConfig is never called.
            var started: Boolean = false
            (NIMUtil.isMainProcess(context) && NimUIKit.isInitComplete()).let {
                if (it) {
                    // A null or empty account makes the result whatever initIMConfig returns. An
                    // account that is already set returns true directly.
                    if (NimUIKit.getAccount().isNullOrEmpty()) {
                        started = ImUtils.initIMConfig(context)
                    } else {
                        started = true
                    }
                }
            }
            return started
        }
    }
}

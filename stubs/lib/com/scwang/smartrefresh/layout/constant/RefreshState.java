/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry); it hands on to the served 2.x
 * kernel (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout).
 * The 1.x state of a refresh layout. The constants carry the kernel's names, so the stand-in
 * SmartRefreshLayout reports any kernel state under the same name (api.RefreshLayout's state).
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    TwoLevel,
    RefreshFinish,
    LoadFinish,
    TwoLevelFinish
}

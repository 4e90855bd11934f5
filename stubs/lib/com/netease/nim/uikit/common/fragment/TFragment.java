/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): the base of
 * a chat screen's fragment, which knows the container it is shown in.
 */
package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}

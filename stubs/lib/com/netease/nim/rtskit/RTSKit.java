/*
 * Stand-in for NetEase's RTSKit (real-time whiteboard sessions; a source module of NetEase's,
 * served by no registry), part of the plain NetEase IM stand-in (see
 * com.netease.nimlib.sdk.NIMClient): no session ever starts here, so its options are not used.
 */
package com.netease.nim.rtskit;

import com.netease.nim.rtskit.api.config.RTSOptions;

public class RTSKit {
    public static void init(RTSOptions options) {
    }
}

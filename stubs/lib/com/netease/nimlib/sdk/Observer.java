/* Part of the NetEase IM SDK plain stand-in (see NIMClient): what an observer is told. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}

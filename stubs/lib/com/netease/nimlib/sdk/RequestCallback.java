/* Part of the NetEase IM SDK plain stand-in (see NIMClient): how an asynchronous request ends. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** The service refused the request; {@code code} says why. */
    void onFailed(int code);

    void onException(Throwable exception);
}

/* Part of the NetEase IM SDK stand-in (see com.netease.nimlib.sdk.NIMClient): the login service. */
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    /** Logs the IM account out of this device. */
    void logout();
}

/* Part of the NetEase IM SDK plain stand-in (see NIMClient): the settings the app gives. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Where the SDK keeps its files (logs, attachments). */
    public String sdkStorageRootPath;
    /** How new-message notifications look in the status bar. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}

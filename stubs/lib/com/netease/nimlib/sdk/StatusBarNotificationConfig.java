/* Part of the NetEase IM SDK plain stand-in (see NIMClient): how message notifications look. */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public String notificationSound;
    /** Several messages fold into one notification. */
    public boolean notificationFolded;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    /** The launcher icon shows an unread badge. */
    public boolean showBadge;
}

/* Part of the NetEase IM SDK plain stand-in (see NIMClient): process helpers. */
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class NIMUtil {
    /** True in the app's own process, false in the app's other processes (":core" and such). */
    public static boolean isMainProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (name == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        return name == null || name.equals(context.getApplicationInfo().processName);
    }
}

/* Part of the okhttputils stand-in (see OkHttpUtils): its log. */
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("OkHttpUtils", msg);
    }
}

/* Part of the TPNS plain stand-in (see XGPushManager): a notification shown (none here). */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String content;

    public XGPushShowedResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

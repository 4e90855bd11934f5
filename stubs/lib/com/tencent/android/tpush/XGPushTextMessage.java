/* Part of the TPNS plain stand-in (see XGPushManager): a pass-through message (none here). */
package com.tencent.android.tpush;

public class XGPushTextMessage {
}

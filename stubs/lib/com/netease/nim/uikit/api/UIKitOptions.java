/* Part of the NetEase IM UIKit plain stand-in (see NimUIKit): its settings. */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Where UIKit keeps images, audio and logs. */
    public String appCacheDir;
    /** Whether UIKit sets itself up in the background. */
    public boolean initAsync;
}

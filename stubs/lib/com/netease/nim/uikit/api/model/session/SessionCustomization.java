/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): how a chat
 * screen is customised. The app changes nothing, so it holds nothing; it travels in an Intent.
 */
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}

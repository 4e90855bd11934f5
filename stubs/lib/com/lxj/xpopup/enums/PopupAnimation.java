/* Part of the XPopup stand-in (see XPopup): how a popup enters; the stand-in shows it at once. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromBottom
}

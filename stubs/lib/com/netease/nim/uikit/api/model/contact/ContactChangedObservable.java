/*
 * Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit): the app
 * keeps its friends on its own backend, and the IM friend list never changes here.
 */
package com.netease.nim.uikit.api.model.contact;

public class ContactChangedObservable {
    public void registerObserver(ContactChangedObserver observer, boolean register) {
    }
}

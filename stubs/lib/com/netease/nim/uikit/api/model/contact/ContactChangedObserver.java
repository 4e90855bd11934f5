/* Part of the NetEase IM UIKit plain stand-in (see com.netease.nim.uikit.api.NimUIKit). */
package com.netease.nim.uikit.api.model.contact;

import java.util.List;

/** Changes to the IM friend list and black list, by IM account. */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> accounts);

    void onRemoveUserFromBlackList(List<String> accounts);
}

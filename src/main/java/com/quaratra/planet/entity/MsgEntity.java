/*
 * One message row: the acting user's id, head image and nickname, a time and text, a target id and
 * type, original content and flag strings.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MsgEntity implements MultiItemEntity {

    public String userId;
    public String userHeadimg;
    public String userNickname;
    public String time;
    public String desc;
    public String action;
    public String toId;
    public String toType;
    public String str;
    public String originaImg;
    public String isLh;
    public String isGz;
    public String originalDesc;

    @Override
    public int getItemType() {
        // Every message reports type 1, so a multi-type adapter shows them all with one layout.
        return 1;
    }
}

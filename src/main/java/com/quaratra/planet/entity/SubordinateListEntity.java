/*
 * A reply nested in CommentEntity.subordinateList. Type 2 gives it the child layout.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubordinateListEntity implements MultiItemEntity {

    public String userNickname;
    public String userSex;
    public String userHeadimg;
    public String userId;
    public String time;
    public String commentText;
    public int praiseNum;
    public int commentId;
    /**
     * isDz is an int here, while OtherStatusEntity keeps a field of the same name as a String.
     */
    public int isDz;

    @Override
    public int getItemType() {
        return CommentStastusEntity.TYPE_COMMENT_CHILD;
    }
}

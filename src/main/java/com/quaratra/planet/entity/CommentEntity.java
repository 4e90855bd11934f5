/*
 * A top-level comment row with author data, text, like count and id; its replies sit in
 * subordinateList.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentEntity implements MultiItemEntity {

    public String userNickname;
    public String userSex;
    public String userHeadimg;
    public String time;
    public String commentText;
    public int praiseNum;
    public String addressNames;
    public int commentId;
    public List<SubordinateListEntity> subordinateList;
    public int isDz ;
    public String userId;

    @Override
    public int getItemType() {
        // Type 1 puts this row under the parent layout, while its replies report 2 from
        // SubordinateListEntity.
        return CommentStastusEntity.TYPE_COMMENT_PARENT;
    }
}

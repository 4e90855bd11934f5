package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A "see more" row placed in the comment list.
 */
public class CommentMoreBean implements MultiItemEntity {
    public long position;
    public long positionCount;

    @Override
    public int getItemType() {
        // This matches CommentStastusEntity.TYPE_COMMENT_MORE.
        return 3;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The parameter name reads "position", but it sets positionCount.
     */
    public void setPositionCount(int position) {
        this.positionCount = position;
    }
}

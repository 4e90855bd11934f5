/*
 * A "view more" row in a comment list; position and positionCount are longs set from int
 * arguments.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentMoreBean implements MultiItemEntity {
    public long position;
    public long positionCount;

    @Override
    public int getItemType() {
        return CommentStastusEntity.TYPE_COMMENT_MORE;
    }

    /**
     * An int widens to long without loss, so any int argument is kept exactly.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }
}

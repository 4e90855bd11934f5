/*
 * Item type codes for the comment list, as returned by CommentEntity (1), SubordinateListEntity
 * (2) and CommentMoreBean (3).
 */
package com.quaratra.planet.entity;

/**
 * Each code must stay distinct, since a multi-type adapter maps one code to one layout.
 */
public class CommentStastusEntity {
    /**
     * 父评论类型
     */
    public static final int TYPE_COMMENT_PARENT = 1;
    /**
     * 子评论类型
     */
    public static final int TYPE_COMMENT_CHILD = 2;
    /**
     * 查看更多
     */
    public static final int TYPE_COMMENT_MORE = 3;
    /**
     * 暂无评论
     */
    public static final int TYPE_COMMENT_EMPTY = 4;
    public static final int TYPE_COMMENT_OTHER = 5;
    /**
     * 服务器开小差了
     */
    public static final int TYPE_COMMENT_ERROR = 6;
}

/*
 * A list of posts, each with author data, text, images, counts and the author's IM account, all
 * reported as list type 1.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyStateListEntity {

    public List<BlogListBean> blogList;

    public static class BlogListBean implements MultiItemEntity {
        public String userHeadimg;
        public String content;
        public String img;
        public String url;
        public String blogId;
        /**
         * blogFabulousNumber and praiseNum are separate int counters, while commentNum is a
         * String.
         */
        public int blogFabulousNumber;
        public String userId;
        public String userSex;
        public String userNickname;
        /**
         * blogImgs is one string and blogImgsList a list; they are separate fields, and neither is
         * filled from the other here.
         */
        public String blogImgs;
        public String addressNames;
        public String insertTime;
        public String commentNum;
        public String blogText;
        public List<String> blogImgsList;
        public int praiseNum;
        /** The author's IM account, for a chat from the feed. */
        public String accid;

        @Override
        public int getItemType() {
            return 1;
        }
    }
}

/*
 * Wraps a contact list under data. Each DataBean holds head image, nickname, brief, user id and an
 * int isHf in private fields behind getters and setters.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class ContactsAllEntity {

    public List<DataBean> data;

    
    public static class DataBean {

        private String userHeadimg;
        private String userNickname;
        private int isHf;
        private String userBrief;
        private String userId;

        public String getUserHeadimg() {
            return userHeadimg;
        }

        public void setUserHeadimg(String userHeadimg) {
            this.userHeadimg = userHeadimg;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        /**
         * An isHf that was never set reads as 0, the int default, which cannot be told apart from
         * a stored 0.
         */
        public int getIsHf() {
            return isHf;
        }

        /**
         * Each setter writes only its own field; no value is checked or derived.
         */
        public void setIsHf(int isHf) {
            this.isHf = isHf;
        }

        public String getUserBrief() {
            return userBrief;
        }

        public void setUserBrief(String userBrief) {
            this.userBrief = userBrief;
        }

        /**
         * The user id is a String here, as in the other entities, so comparing ids means using
         * equals.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

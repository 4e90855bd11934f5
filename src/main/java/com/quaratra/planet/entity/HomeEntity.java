/*
 * Home screen data: several image strings, a message and a list of users, each with head image, id
 * and nickname.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class HomeEntity {

    public String indexImg1;
    public String indexImg2;
    public String newIndexImg1;
    public String newIndexImg2;
    public String newIndexImg3;
    public String indexImgMsg;
    public String starDomainImg;
    public List<UsersListBean> usersList;

    public static class UsersListBean {

        public String userHeadimg;
        public String userId;
        public String userNickname;
    }
}

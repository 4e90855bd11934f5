/*
 * A label list; isChecked is a String, not a boolean, so a check must compare text.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class LabelClassfiyListEntity {

    public List<UserLabelListBean> userLabelList;

    public static class UserLabelListBean {

        public String labelId;
        public String labelTitle;
        public String isChecked;
    }
}

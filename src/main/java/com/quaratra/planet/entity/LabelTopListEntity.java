/*
 * Label categories with id, name, sort and hide, plus paging and time fields, all strings.
 */
package com.quaratra.planet.entity;

import java.util.List;

public class LabelTopListEntity {

    public List<LabelClassfiyListBean> labelClassfiyList;

    public static class LabelClassfiyListBean {

        public String endTime;
        public String groupBy;
        public String hide;
        public String insertTime;
        public String labelClassfiyId;
        public String labelClassfiyName;
        /**
         * The sort value is text, so ordering by it compares strings: "10" comes before "9" unless
         * it is parsed first.
         */
        public String labelClassfiySort;
        public String orderBy;
        public String pageNum;
        public String pageSize;
        public String startTime;
        public String updateTime;
    }
}

/*
 * A questionnaire with its id, title and answer options. Each option carries ids, a message,
 * paging and time fields and a selection flag, and reports list type 1.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicEntity {

    public String questionnaireId;
    public String questionnaireTitle;
    public List<AnswersBean> answers;

    public static class AnswersBean implements MultiItemEntity {

        public String questionnaireAnswerId;
        public String questionnaireAnswerMsg;
        public String questionnaireId;
        public String groupBy;
        public String insertTime;
        public String startTime;
        public String endTime;
        public String orderBy;
        public String pageNum;
        public String pageSize;
        /**
         * Starts false on each new object; nothing here limits how many answers are selected.
         */
        public boolean isSelected;

        @Override
        public int getItemType() {
            // Every answer reports type 1, so they all share one layout.
            return 1;
        }
    }
}

/*
 * One configuration record: id, key, value and message, plus grouping, order, paging and time
 * fields, all strings.
 */
package com.quaratra.planet.entity;

public class SystemConfigEntity {

    public String systemId;
    public String systemKey;
    /**
     * The value is text, so a numeric setting has to be parsed by the reader.
     */
    public String systemValue;
    public String systemMsg;
    public String groupBy;
    public String insertTime;
    public String updateTime;
    public String startTime;
    public String endTime;
    public String orderBy;
    public String pageNum;
    public String pageSize;

}

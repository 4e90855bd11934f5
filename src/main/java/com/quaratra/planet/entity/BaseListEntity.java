package com.quaratra.planet.entity;

import java.util.List;

/** The envelope of an answer whose data is a list. */
public class BaseListEntity<T> {
    private String code;
    private String msg;
    /**
     * Null when the answer carries no data, which is not the same as an empty list.
     */
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}

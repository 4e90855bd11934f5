/*
 * Gson fills the three fields from an answer's JSON; code stays text, so compare it as a string.
 */
package com.quaratra.planet.entity;

/** The envelope of every answer: {"code":"200","msg":"...","data":...}. */
public class BaseEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

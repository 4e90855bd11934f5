package com.quaratra.planet.entity;

/** An answer read for its code and message; data may be a string or an object. */
public class NormalEntity {
    /**
     * getCode() is text, so compare it with equals.
     */
    public static final String SUCCESS_CODE = "200";
    private String code;
    private String msg;
    /**
     * Gson fills an Object with a String, a Double, a List or a Map, depending on the JSON.
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}

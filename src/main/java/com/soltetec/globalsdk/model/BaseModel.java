/*
 * Gson fills the fields by name and there are no setters; a reply without a key leaves code at 0
 * and msg or data null.
 */
package com.soltetec.globalsdk.model;

/**
 * Envelope of every server reply: {"code":int,"msg":string,"data":T}.
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

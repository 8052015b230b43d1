package com.obmetro.sdk.entity;

/**
 * A failed request: the server's error code and message, or the exception that stopped it.
 */
public class OkError {

    private final int code;
    private final String msg;

    public OkError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public OkError(Exception e, String msg) {
        this(-1, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

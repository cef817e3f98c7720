package com.baseframe.enity;

/**
 * The server's envelope: {"code":200,"msg":"...","data":{...}}. Code 200 is success.
 */
public class HttpResult<T> {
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

/*
 * Holds one request result: the reply code and message, and data as a bare Object that callers
 * cast to the type they expect.
 */
package com.dormelia.tv.datarequest.neworkWrapper;

/**
 * 网络请求结果：code 为接口返回码，data 为解析后的实体（或原始文本）
 */
public class BaseData {

    private int code;
    private String msg;
    /**
     * Object, so one wrapper can carry any bean or raw text.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

package com.model.OkhttpInfo;

public class BaseInfo {
    private String status_code;
    private String msg;
    private Object data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}

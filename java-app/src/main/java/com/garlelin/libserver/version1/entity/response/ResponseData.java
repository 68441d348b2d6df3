package com.garlelin.libserver.version1.entity.response;

// Reply of the device server: the request's uuid, a state code, a message and the data.
public class ResponseData<T> {
    private String uuid;
    private String state;
    private String msg;
    private T data;

    public String getUuid() {
        return uuid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

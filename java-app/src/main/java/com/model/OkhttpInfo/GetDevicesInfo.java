package com.model.OkhttpInfo;

public class GetDevicesInfo {
    private String status_code;
    private String msg;
    private String data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

package com.model.OkhttpInfo;

public class PlayInfo {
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

    private String playUrl2;
    private String defaulttype;

    public String getPlayUrl2() {
        return playUrl2;
    }

    public String getDefaulttype() {
        return defaulttype;
    }
}

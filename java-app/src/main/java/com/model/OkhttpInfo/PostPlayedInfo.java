package com.model.OkhttpInfo;

public class PostPlayedInfo {
    private String status_code;
    private String msg;
    private DataBean data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}

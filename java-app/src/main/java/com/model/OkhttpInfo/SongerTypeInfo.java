package com.model.OkhttpInfo;

import java.util.List;

public class SongerTypeInfo {
    private String status_code;
    private String msg;
    private List<DataBean> data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String singtypeimgurl;
        private String singetypename;

        public String getSingtypeimgurl() {
            return singtypeimgurl;
        }

        public String getSingetypename() {
            return singetypename;
        }
    }
}

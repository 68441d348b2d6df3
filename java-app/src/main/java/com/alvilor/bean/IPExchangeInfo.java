/*
 * Models a response with a status code, a message and a nested DataBean holding a mobile IP and a
 * TV IP, all kept as Strings with plain accessors.
 */
package com.alvilor.bean;

public class IPExchangeInfo {

    private DataBean data;
    private String msg;
    private String status_code;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    /**
     * Static nested, so it can be created without an outer IPExchangeInfo instance.
     */
    public static class DataBean {

        private String mobile_ip;
        private String tv_ip;

        public String getMobile_ip() {
            return mobile_ip;
        }

        public String getTv_ip() {
            return tv_ip;
        }

        public void setMobile_ip(String mobile_ip) {
            this.mobile_ip = mobile_ip;
        }

        public void setTv_ip(String tv_ip) {
            this.tv_ip = tv_ip;
        }
    }
}

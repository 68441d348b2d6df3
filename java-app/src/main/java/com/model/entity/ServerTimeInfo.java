/*
 * Response whose end time sits at data.device.end_time, beside a code and message; both nested
 * classes are non-static inner classes.
 */
package com.model.entity;

/**
 * 服务器时间返回实体
 */

public class ServerTimeInfo {

    public int code;
    public String msg;
    public DataInfo data;

    public class DeviceInfo {
        public String code;
        public long end_time;//当前终端将要到期的时间戳
    }

    public class DataInfo {
        public DeviceInfo device;
    }
}

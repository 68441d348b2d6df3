/*
 * Pairs a ServerTimeInfo with a long timestamp field.
 */
package com.model.entity;

public class ServerTimeInfoResult {

    public ServerTimeInfo device;
    public long timestamp;// 服务器时间打印戳
}

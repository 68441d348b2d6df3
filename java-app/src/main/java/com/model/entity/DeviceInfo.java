package com.model.entity;

/**
 * All fields are strings, including id and status; compare them as text.
 */
public class DeviceInfo {
    public String user_id;//	用户id
    public String business_id;//	业务id
    public String id;//	id
    public String uid;//	机顶盒
    public String ip;//	ip
    public String room;//	房间名
    public String status;//	状态
}

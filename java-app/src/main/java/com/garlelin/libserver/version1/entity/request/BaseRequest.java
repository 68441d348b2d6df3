/*
 * Carries the timestamp, uuid and MAC shared by device-server requests. All three are set through
 * setters, and only uuid has a getter.
 */
package com.garlelin.libserver.version1.entity.request;

// Fields every request to the device server carries.
public class BaseRequest {
    private String _time;
    private String uuid;
    private String mac;

    public void set_time(String time) {
        this._time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

/*
 * Request payload adding four strings (brand, channel, model and package name) to whatever
 * BaseRequest supplies, with no logic beyond getters and setters.
 */
package com.garlelin.libserver.version1.entity.request.machine;

import com.garlelin.libserver.version1.entity.request.BaseRequest;

/*
 * Api
 * 用于记录该点歌机的点歌程序包名
 * */
public class RequestKaraokeApp extends BaseRequest {
    /**
     * All four fields start as null and are returned as set; nothing here checks that packageName
     * is non-empty.
     */
    private String brand;
    private String channel;
    private String model;
    private String packageName;

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getModel() {
        return model;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

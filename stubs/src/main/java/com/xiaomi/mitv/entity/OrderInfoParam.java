// Stand-in for the Xiaomi TV pay SDK's order parameters.
package com.xiaomi.mitv.entity;

/**
 * Each setter only stores its argument in the matching field.
 */
public class OrderInfoParam {
    String country, deviceID, language, platform, sdkVersion, codever, bizChannel, mac, customerOrderId, orderDesc, rid;
    int biz;
    long appId, trxAmount;

    public void setCountry(String v) { country = v; }
    public void setDeviceID(String v) { deviceID = v; }
    public void setLanguage(String v) { language = v; }
    public void setPlatform(String v) { platform = v; }
    public void setSdk_version(String v) { sdkVersion = v; }
    public void setCodever(String v) { codever = v; }
    public void setBiz(int v) { biz = v; }
    public void setBizChannel(String v) { bizChannel = v; }
    public void setMac(String v) { mac = v; }
    public void setAppId(long v) { appId = v; }
    public void setCustomerOrderId(String v) { customerOrderId = v; }
    public void setTrxAmount(long v) { trxAmount = v; }
    public void setOrderDesc(String v) { orderDesc = v; }
    public void setRid(String v) { rid = v; }
}

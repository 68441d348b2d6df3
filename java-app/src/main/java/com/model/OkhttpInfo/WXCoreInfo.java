/*
 * WeChat QR code response: status code, message and string data.
 */
package com.model.OkhttpInfo;

/**
 * 获取微信二维码返回实体
 */

public class WXCoreInfo {
    public String status_code;
    public String msg;
    public String data;
}

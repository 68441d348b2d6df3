package com.model.OkhttpInfo;

/**
 * 登录二维码返回实体
 */
public class QRCoreInfo {
    public String status_code;
    public String msg;
    private QRCoreData data;

    public QRCoreData getData() {
        return data;
    }

    public static class QRCoreData {
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}

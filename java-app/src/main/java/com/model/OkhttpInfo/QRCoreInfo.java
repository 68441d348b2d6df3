/*
 * Data is one object that holds the QR code content as a string.
 */
package com.model.OkhttpInfo;

/**
 * 登录二维码返回实体
 */
public class QRCoreInfo extends BaseInfo<QRCoreInfo.QRCoreData> {
    public static class QRCoreData {
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}

// Stand-in for the YunOS app pay SDK's error.
package com.yunos.tv.apppaysdk.business.bean;

public class BusinessError {
    public String errorCode;
    public String errorMsg;

    public BusinessError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}

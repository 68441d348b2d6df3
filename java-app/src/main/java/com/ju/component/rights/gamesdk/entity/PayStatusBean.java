/*
 * Holds one pay-status query reply as public fields mapped from JSON by LoganSquare, with helpers
 * that classify it: isSuccess checks through resultCode that the request itself worked, and the
 * order helpers read orderStatus codes.
 */
package com.ju.component.rights.gamesdk.entity;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * 支付查询结果需要使用此对象进行匹配
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class PayStatusBean implements Serializable {
    /**
     * 用于标识当前状态
     */
    public int orderStatus;
    public String tradeStatusDesc;
    /**
     * resultCode是用来标识返回的请求是否正常的，1是请求有异常，0是正常
     */
    public int resultCode = -1;
    public String errorCode;
    public String errordesc;
    public List<String> paySucOrders;

    public PayStatusBean() {
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{ ");
        sb.append("resultCode:").append(resultCode).append(",");
        sb.append("orderStatus:").append(orderStatus).append(",");
        sb.append("tradeStatusDesc:").append(tradeStatusDesc).append(",");
        sb.append("errorCode:").append(errorCode).append(",");
        sb.append("errordesc:").append(errordesc);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Only exactly 0 counts, so the default -1 left by a reply without a resultCode reads as not
     * successful.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    ////////////orderStatus字段相关
    public boolean isWait() {
        return 1 == orderStatus;
    }

    public boolean isPaySuccess() {
        // A resultCode of 1 overrides the order state; otherwise orderStatus 2 or 5 counts as
        // paid, even while resultCode is still -1.
        return 1 == resultCode ? false : (2 == orderStatus || 5 == orderStatus);
    }

    public boolean isFail() {
        return false;
    }

    public boolean isQrScan() {
        return 4 == orderStatus;
    }

}

/*
 * Plain holder for an entrust record, with payment platform and status codes and a parent trade
 * number, filled through setters after the no-argument constructor and printed by toString.
 */
package com.ju.component.rights.gamesdk.entity;

public class UsrEntrust {

    private int     payPlatform;
    private int     status;
    private String  outParentTradeNo;

    public UsrEntrust() {
    }

    public String getOutParentTradeNo() {
        return outParentTradeNo;
    }

    public int getPayPlatform() {
        return payPlatform;
    }

    public int getStatus() {
        return status;
    }

    public void setOutParentTradeNo(String outParentTradeNo) {
        this.outParentTradeNo = outParentTradeNo;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // A null outParentTradeNo prints as the text null, and the numeric codes print as raw
        // numbers.
        return new StringBuffer()
                .append("UsrEntrust{")
                .append("payPlatform:").append(payPlatform)
                .append(", status:").append(status)
                .append(", outParentTradeNo:").append(outParentTradeNo)
                .append('}')
                .toString();
    }
}

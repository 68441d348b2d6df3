// Stand-in for the Coocaa pay SDK's order.
package com.coocaa.ccapi;

public class OrderData {
    String appcode, productName, productType, specialType, tradeId;
    double amount;

    public void setappcode(String v) { appcode = v; }
    public void setProductName(String v) { productName = v; }
    public void setProductType(String v) { productType = v; }
    public void setSpecialType(String v) { specialType = v; }
    public void setTradeId(String v) { tradeId = v; }
    public void setamount(double v) { amount = v; }
}

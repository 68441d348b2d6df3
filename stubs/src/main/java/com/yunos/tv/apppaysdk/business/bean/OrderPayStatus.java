// Stand-in for the YunOS app pay SDK's order status.
package com.yunos.tv.apppaysdk.business.bean;

public class OrderPayStatus {
    public String orderStatus;
}

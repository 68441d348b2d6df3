// Stand-in for the YunOS app pay SDK's order parameters.
package com.yunos.tv.apppaysdk.business.parameters;

/**
 * Each setter stores its value and returns this, so calls chain.
 */
public class CreateOrderParams {
    String buyer, orderNo, price, productId, productName, callbackUrl;
    OrderTypeEnum orderType;

    public CreateOrderParams setBuyer(String v) { buyer = v; return this; }
    public CreateOrderParams setOrderNo(String v) { orderNo = v; return this; }
    public CreateOrderParams setPrice(String v) { price = v; return this; }
    public CreateOrderParams setProductId(String v) { productId = v; return this; }
    public CreateOrderParams setProductName(String v) { productName = v; return this; }
    public CreateOrderParams setCallbackUrl(String v) { callbackUrl = v; return this; }
    public CreateOrderParams setOrderType(OrderTypeEnum v) { orderType = v; return this; }
}

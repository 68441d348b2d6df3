/*
 * Immutable request parameters for an order. It mirrors PayOrderData, but names the order code
 * orderCode and holds the amount as a BigDecimal for exact decimal arithmetic.
 */
package com.obrilor.sdk.internal.model.request;

import java.math.BigDecimal;

public final class PayOrderParams {
    public final String accountId, orderCode, commodityName, commodityId, serverId, serverName;
    public final int orderType, commodityCount, commodityType;
    public final BigDecimal payMoney;

    public PayOrderParams(String accountId, String orderCode, int orderType, BigDecimal payMoney, String commodityName,
                          String commodityId, int commodityCount, int commodityType, String serverId, String serverName) {
        // The constructor arguments follow the same order as PayOrderData's constructor, so values
        // can be passed across one to one.
        this.accountId = accountId;
        this.orderCode = orderCode;
        this.orderType = orderType;
        this.payMoney = payMoney;
        this.commodityName = commodityName;
        this.commodityId = commodityId;
        this.commodityCount = commodityCount;
        this.commodityType = commodityType;
        this.serverId = serverId;
        this.serverName = serverName;
    }
}

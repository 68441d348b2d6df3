/*
 * Immutable, serializable order description. BaseActivity reads it as the "data" extra to open the
 * pay screen, so every field must stay serializable; strings and ints are. It holds the account,
 * the app order code and type, the amount as text, the commodity details and the server.
 */
package com.obrilor.sdk.api;

import java.io.Serializable;

public class PayOrderData implements Serializable {
    /**
     * payMoney is a string here, while PayOrderParams holds the same amount as a BigDecimal.
     */
    private final String accountId, appOrderCode, payMoney, commodityName, commodityId, serverId, serverName;
    private final int orderType, commodityCount, commodityType;

    public PayOrderData(String accountId, String appOrderCode, int orderType, String payMoney, String commodityName,
                        String commodityId, int commodityCount, int commodityType, String serverId, String serverName) {
        // The constructor arguments come in a different order from the field declarations, with
        // orderType third and payMoney fourth, so callers must follow the constructor's order.
        this.accountId = accountId;
        this.appOrderCode = appOrderCode;
        this.orderType = orderType;
        this.payMoney = payMoney;
        this.commodityName = commodityName;
        this.commodityId = commodityId;
        this.commodityCount = commodityCount;
        this.commodityType = commodityType;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppOrderCode() {
        return appOrderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}

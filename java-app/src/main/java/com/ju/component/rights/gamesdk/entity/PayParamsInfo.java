package com.ju.component.rights.gamesdk.entity;

/** What the game sells: the goods, its price and the order numbers; flowType 3 is a subscription. */
public class PayParamsInfo {
    public String appName;
    public int flowType;
    public String goodsCount;
    public String goodsName;
    public String goodsDesc;
    public String goodsPrice;
    public String notifyUrl;
    public String body;
    public String tradeNum;
    public String subTradeNo;
    public String productNo;
    public String productAvailDays;
    public String planId;
    public String relationFlag;
    public int status;

    @Override
    public String toString() {
        return "PayParamsInfo{" + appName + ", " + flowType + ", " + goodsName + ", " + goodsPrice + ", " + tradeNum + "}";
    }
}

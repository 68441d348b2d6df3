// Stand-in for the Shafa TV pay SDK's order (the SDK's http package is in the app).
package com.ixvevio.pay;

import org.json.JSONObject;

public class PayInfo {
    private String name, notifyUrl, callbackOrderID;
    private double price;
    private int quantity, pay_Way;
    private JSONObject customData;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String v) { notifyUrl = v; }
    public double getPrice() { return price; }
    public void setPrice(double v) { price = v; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int v) { quantity = v; }
    public JSONObject getCustomData() { return customData; }
    public void setCustomData(JSONObject v) { customData = v; }
    public int getPay_Way() { return pay_Way; }
    /** The pay service's order id, set once it has made the order. */
    public String getCallbackOrderID() { return callbackOrderID; }
}

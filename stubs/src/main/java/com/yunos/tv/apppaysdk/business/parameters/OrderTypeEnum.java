// Stand-in for the YunOS app pay SDK's order types.
package com.yunos.tv.apppaysdk.business.parameters;

public enum OrderTypeEnum { DEFAULT_ORDER, MONTHLY_ORDER, CANCEL_MONTHLY_ORDER }

/*
 * Declares an empty class with no fields or methods.
 */
package com.alvilor.sdk.huaweizhihuipingpaysdk;

public class HuaWeiZhiHuiPingSdk {

}

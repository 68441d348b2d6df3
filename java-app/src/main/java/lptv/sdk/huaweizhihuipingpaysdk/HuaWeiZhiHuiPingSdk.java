/*
 * Declares an empty public class with no fields or methods.
 */
package lptv.sdk.huaweizhihuipingpaysdk;

public class HuaWeiZhiHuiPingSdk{

}

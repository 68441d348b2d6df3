/*
 * Request that sets pay_type to 2 and return_url to a fixed address by default; package_id starts
 * at 0.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 购买vip请求参数
 */
public class PayVipParam extends BaseParam {

    public int pay_type=2;//1:现金支付 2：领取
    //	支付成功之后跳转的页面
    public String return_url="https://www.alipay.com/";
    //	套餐ID
    public long package_id;
}

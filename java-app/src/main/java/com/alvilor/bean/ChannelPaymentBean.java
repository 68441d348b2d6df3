/*
 * Plain record of a channel's name, contact number and payment options, with getters and setters
 * and no parsing helpers of its own. It implements Serializable, so an instance can be passed
 * whole through Java serialization, for example as an Android Intent extra. Every field is a
 * String or an int, and both serialize directly.
 */
package com.alvilor.bean;

import java.io.Serializable;

public class ChannelPaymentBean implements Serializable{

    /**
     * A String here, unlike the int code in ChannelBean.
     */
    private String code;
    private String customer_service;//客服号码
    /**
     * The has* options are ints rather than booleans, and nothing in this class limits their
     * values.
     */
    private int hasActioncode;//激活码充值
    private int hasAlipay;//支付宝支付
    private int hasInnerPay;//行内支付
    private int hasPaypal;//paypal
    private int hasWechat;//微信
    private int hasWlds;
    private String name;//渠道名称
    private String promotion_lang;//国际化
    public String getCode() {
        return code;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public int getHasActioncode() {
        return hasActioncode;
    }

    public int getHasAlipay() {
        return hasAlipay;
    }

    public int getHasInnerPay() {
        return hasInnerPay;
    }

    public int getHasPaypal() {
        return hasPaypal;
    }

    public int getHasWechat() {
        return hasWechat;
    }

    public int getHasWlds() {
        return hasWlds;
    }

    public String getName() {
        return name;
    }

    public String getPromotion_lang() {
        return promotion_lang;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    public void setHasActioncode(int hasActioncode) {
        this.hasActioncode = hasActioncode;
    }

    public void setHasAlipay(int hasAlipay) {
        this.hasAlipay = hasAlipay;
    }

    public void setHasInnerPay(int hasInnerPay) {
        this.hasInnerPay = hasInnerPay;
    }

    public void setHasPaypal(int hasPaypal) {
        this.hasPaypal = hasPaypal;
    }

    public void setHasWechat(int hasWechat) {
        this.hasWechat = hasWechat;
    }

    public void setHasWlds(int hasWlds) {
        this.hasWlds = hasWlds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotion_lang(String promotion_lang) {
        this.promotion_lang = promotion_lang;
    }
}

package com.model.entity;

/**
 * 返回微信支付二维码 （拿去展示）
 */
public class PayVipInfo {

    /**
     * The only field, so nothing else from the reply is kept.
     */
    public String code_url;//微信二维码链接地址
}

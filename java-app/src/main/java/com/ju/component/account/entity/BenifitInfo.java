/*
 * Holds one benefit of a login record; every field, expireDays included, is a String.
 */
package com.ju.component.account.entity;

public class BenifitInfo {
    public String productId;
    public String vipCode;
    public String vipName;
    public String vipType;
    public String expireDays;
}

package com.ju.component.account.entity;

/**
 * Plain holder of four public string fields; the login time is kept as text.
 */
public class AccountChangeEntity {
    public String customerCode;
    public String subscriberId;
    public String platFormId;
    public String loginTime;
}

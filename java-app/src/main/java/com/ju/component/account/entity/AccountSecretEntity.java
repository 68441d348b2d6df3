package com.ju.component.account.entity;

import java.io.Serializable;

/** The signed-in customer as the account provider gives it. */
public class AccountSecretEntity implements Serializable {
    public String customerId;
    public String subscriberId;
    public String name;
    public String token;
    public int validTime;
    public long loginTime;
    public String reply;
    public String errCode;
    public String errDesc;
    public boolean isFirstCallBack;
}

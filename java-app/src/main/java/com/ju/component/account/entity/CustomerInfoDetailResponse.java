/*
 * Pairs an int result code with the customer details; getCustomerInfo returns null when nothing
 * filled it.
 */
package com.ju.component.account.entity;

public class CustomerInfoDetailResponse {
    private int resultCode;
    private CustomerInfoDetail customerInfo;

    public int getResultCode() {
        return resultCode;
    }

    public CustomerInfoDetail getCustomerInfo() {
        return customerInfo;
    }
}

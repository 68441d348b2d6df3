/*
 * Outer wrapper whose response field holds the result code and customer details. It is passed
 * through the getter and setter as is.
 */
package com.ju.component.account.entity;

public class CustomerInfoResponse {
    private CustomerInfoDetailResponse response;

    public CustomerInfoDetailResponse getResponse() {
        return response;
    }

    public void setResponse(CustomerInfoDetailResponse response) {
        this.response = response;
    }
}

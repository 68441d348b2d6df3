/*
 * Wraps one PayStatusBean under the field name response.
 */
package com.ju.component.rights.gamesdk.entity;

public class PayStatusResponse {
    public PayStatusBean response;
}

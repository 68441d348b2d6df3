/*
 * Wraps one UserEntrustsBean under the field name response.
 */
package com.ju.component.rights.gamesdk.entity;

public class EntrustResponse {
    public UserEntrustsBean response;
}

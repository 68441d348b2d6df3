/*
 * Holds accessToken, bizId, customerId and deviceId as plain public strings.
 */
package com.ju.component.rights.gamesdk.entity;

public class CheckInfo {
    public String accessToken;
    public String bizId;
    public String customerId;
    public String deviceId;
}

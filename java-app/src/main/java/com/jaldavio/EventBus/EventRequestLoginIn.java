/*
 * Carries one token string, set at construction, for the login request that follows.
 */
package com.jaldavio.EventBus;

/**
 * 微信登录提供code给后台获取access_token
 */
public class EventRequestLoginIn {
    public String mToken;
    public EventRequestLoginIn(String token){
        mToken = token;
    }
}

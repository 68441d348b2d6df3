/*
 * Holds a user's third-party login details: user id, access token with its expiry, user name and
 * profile picture URL, each exposed through a getter and a setter.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Under this policy LoganSquare maps these private fields through their getter and setter pairs.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ThirdLoginInfoEntity implements Serializable{
	
	/**
	 * A fixed id keeps the serialized form's version check from changing when members are added or
	 * reordered.
	 */
	private static final long serialVersionUID = 1402850997359526544L;

	private String thirdAccessToken; // 用户登录第三方平台所用到的accesstoken
	
	private String thirdUserId;
	
	/**
	 * Defaults to 0 when never set.
	 */
	private long thirdTokenExpireIn; // 用户登录第三方平台所用到的accesstoken过期时间
	
	private String thirdUserName; // 用户在第三方平台所用的用户名
	
	private String thirdProfileUrl; // 用户在第三方平台头像url 
	 
	
	public String getThirdAccessToken() {
		return thirdAccessToken;
	}
	public String getThirdProfileUrl() {
		return thirdProfileUrl;
	}
	public long getThirdTokenExpireIn() {
		return thirdTokenExpireIn;
	}
	public String getThirdUserId() {
		return thirdUserId;
	}
	
	public String getThirdUserName() {
		return thirdUserName;
	}
	public void setThirdAccessToken(String thirdAccessToken) {
		this.thirdAccessToken = thirdAccessToken;
	}
	public void setThirdProfileUrl(String thirdProfileUrl) {
		this.thirdProfileUrl = thirdProfileUrl;
	}
	public void setThirdTokenExpireIn(long thirdTokenExpireIn) {
		this.thirdTokenExpireIn = thirdTokenExpireIn;
	}
	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}
	public void setThirdUserName(String thirdUserName) {
		this.thirdUserName = thirdUserName;
	}
}

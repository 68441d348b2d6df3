/*
 * Holds a reply about a bound third-party account: the third-party user id, access token, open id,
 * session, device id, expiry, nickname and profile, each with a getter and a setter.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Under this policy LoganSquare maps private fields through their accessors, so each of the eight
 * fields here needs both a getter and a setter to be read from and written to JSON.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ThirdBindInfoReplay extends BaseReply {

	private static final long serialVersionUID = -8131412859770281394L;

	private String thirdUserId;
	
	private String thirdAccessToken;
	
	private String openId;
	
	private String vusession;
	
	private String deviceId;
	
	/**
	 * Stays 0 when the value is absent, because a long has no null.
	 */
	private long expireIn;
	
	private String thirdNickName;
	
	private String thirdUserProfile;

	public String getDeviceId() {
		return deviceId;
	}

	public long getExpireIn() {
		return expireIn;
	}

	public String getOpenId() {
		return openId;
	}

	public String getThirdAccessToken() {
		return thirdAccessToken;
	}

	public String getThirdNickName() {
		return thirdNickName;
	}

	public String getThirdUserId() {
		return thirdUserId;
	}

	public String getThirdUserProfile() {
		return thirdUserProfile;
	}

	public String getVusession() {
		return vusession;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setExpireIn(long expireIn) {
		this.expireIn = expireIn;
	}
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setThirdAccessToken(String thirdAccessToken) {
		this.thirdAccessToken = thirdAccessToken;
	}

	public void setThirdNickName(String thirdNickName) {
		this.thirdNickName = thirdNickName;
	}

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public void setThirdUserProfile(String thirdUserProfile) {
		this.thirdUserProfile = thirdUserProfile;
	}

	public void setVusession(String vusession) {
		this.vusession = vusession;
	}
	
	@Override
	public String toString() {
		// Lists the fields in declaration order; an unset string prints as 'null' inside quotes,
		// for example thirdUserId='null', while expireIn is printed without quotes.
		return "ThirdBindInfoReplay{" +
				"thirdUserId='" + thirdUserId + '\'' +
				", thirdAccessToken='" + thirdAccessToken + '\'' +
				", openId='" + openId + '\'' +
				", vusession='" + vusession + '\'' +
				", deviceId='" + deviceId + '\'' +
				", expireIn=" + expireIn +
				", thirdNickName='" + thirdNickName + '\'' +
				", thirdUserProfile='" + thirdUserProfile + '\'' +
				'}';
	}
}

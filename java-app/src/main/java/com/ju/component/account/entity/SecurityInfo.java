/*
 * Reply object carrying two consumption-password status flags, where 1 means not set or not
 * checked and 0 means set or checked, plus a public flag field.
 */
package com.ju.component.account.entity;

public class SecurityInfo extends BaseJsonReply{	

	private static final long serialVersionUID = -6572867725092056668L;
	
	private int passwordNoSetFlag; // 消费密码是否设置,1:未设置,0:设置
	private int passwordNoCheckFlag; // 消费密码是否校验,1:未校验0:校验	

	/**
	 * Public and without accessors, unlike the two flags above.
	 */
	public int flag;
	
	/**
	 * 消费密码是否校验
	 * 
	 * @return 1:未校验；0:已校验;
	 */
	public int getPasswordNoCheckFlag() {
		return passwordNoCheckFlag;
	}

	/**
	 * 是否设置消费密码 1:未设置 0:设置
	 * 
	 * @return 1 未设置: 0 设置
	 */
	public int getPasswordNoSetFlag() {
		return passwordNoSetFlag;
	}

	public void setPasswordNoCheckFlag(int passwordNoCheckFlag) {
		this.passwordNoCheckFlag = passwordNoCheckFlag;
	}

	public void setPasswordNoSetFlag(int passwordNoSetFlag) {
		this.passwordNoSetFlag = passwordNoSetFlag;
	}

}

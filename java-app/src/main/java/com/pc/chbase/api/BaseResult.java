/*
 * Response wrapper: code, status_code, msg text and a typed data payload.
 */
package com.pc.chbase.api;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {

	public int code;
	public String msg;
	public int status_code;
	public T data;
}

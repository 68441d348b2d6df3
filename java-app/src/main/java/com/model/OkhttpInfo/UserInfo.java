/*
 * Raw BaseInfo response with no fields of its own; data is untyped.
 */
package com.model.OkhttpInfo;

public class UserInfo extends BaseInfo {
}

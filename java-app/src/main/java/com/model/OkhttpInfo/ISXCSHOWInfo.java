/*
 * Raw BaseInfo response; data is an untyped Object and no fields are added.
 */
package com.model.OkhttpInfo;

public class ISXCSHOWInfo extends BaseInfo {
}

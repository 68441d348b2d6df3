/*
 * Raw BaseInfo response adding no fields, so data is read as Object.
 */
package com.model.OkhttpInfo;

public class DevicePayTypeInfo extends BaseInfo {
}

/*
 * Response whose data is a plain string rather than an object.
 */
package com.model.OkhttpInfo;

public class GetDevicesInfo extends BaseInfo<String> {
}

/*
 * Raw BaseInfo response with no fields of its own, so data is an untyped Object.
 */
package com.model.OkhttpInfo;

public class DataDetectionInfo extends BaseInfo {
}

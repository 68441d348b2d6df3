/*
 * Update details: version, title, text, apk link and an isenforce flag string.
 */
package com.model.entity;

/**
 * 更新app
 */

public class UpdateAppInfo {

    public String version;
    public String title;
    public String desic;//描述
    public String isenforce;//是否强制，0： 否，1：是
    public String apkurl;
    public String releasetime;
}

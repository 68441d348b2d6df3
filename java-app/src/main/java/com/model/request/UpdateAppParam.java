/*
 * BaseParam subclass adding a single channelcode string.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class UpdateAppParam extends BaseParam {
    public String channelcode;//当前下载的版本号
}

/*
 * BaseParam subclass adding a single umengchannel string.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 热门歌手请求参数
 */

public class newThreeParam extends BaseParam {
    public String umengchannel;// 友盟渠道
}

/*
 * Request parameters with a song code, an id, a long timestamp and a signature string.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 获取点歌路径请求参数
 */
public class GetSongUrlParam extends BaseParam {
    public String songscode;
    public String id;
    public long timestamp;//	服务器时间戳
    public String signature;//	签名
}

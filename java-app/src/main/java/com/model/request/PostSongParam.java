/*
 * Request parameters pairing a uid with a list of song code strings.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

import java.util.List;

/**
 * 上传已点歌曲请求参数model
 */
public class PostSongParam extends BaseParam {
    public String uid;//用户id
    public List<String> songscode;//歌曲列表
}

/*
 * Request with a filter string and integer paging fields page and per_page.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 歌星歌手参数
 */

public class SongSearchParam extends BaseParam {
    public String filter;//搜索关键字
    public int page;//当前页
    public int per_page;//每页数量
}

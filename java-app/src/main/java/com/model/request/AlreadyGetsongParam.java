/*
 * Request parameters extending BaseParam; page and per_page are strings, not ints.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 已点列表请求参数
 */
public class AlreadyGetsongParam extends BaseParam {
    public String uid;//盒子号
    public String page;//页码
    public String per_page;//展示条数
}

/*
 * Paged response adding a list of BuyInfo records to BasePageInfo.
 */
package com.model.entity;

import com.jaldavio.model.BuyInfo;

import java.util.ArrayList;

/**
 * 数据点歌押金返回数据封装
 */

public class BuySearchInfo extends BasePageInfo {
    public ArrayList<BuyInfo> data;
}

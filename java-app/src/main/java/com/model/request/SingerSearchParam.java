/*
 * Paging request with uid, sort type, timestamp, signature and channel; page and per_page start at
 * 0.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class SingerSearchParam extends BaseParam {

    public String uid;
    public String ordertype;
    public int page;
    public int per_page;
    public long timestamp;
    public String signature;
    public String umengchannel;
}

/*
 * Request with a list id, a uid, a channel, an ordertype string and paging as pagernumber and
 * pagesize.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class SpecialParam extends BaseParam {
    public String id;//	歌单id
    public String uid;
    public int pagernumber;
    public int pagesize;
    public String ordertype;//	排序方式(1,最热;2,最新;3,点唱次数)
    public String umengchannel;//分销渠道
}

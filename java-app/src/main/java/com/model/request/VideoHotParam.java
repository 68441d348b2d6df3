package com.model.request;

import com.pc.chbase.api.BaseParam;

public class VideoHotParam extends BaseParam {

    public String uid;//用户id
    /**
     * Paging uses pagernumber and pagesize, as in SpecialParam.
     */
    public int pagernumber;//	当前页
    public int pagesize;//	每页条数
    public long timestamp;//服务器时间戳
    public String signature;//签名
    public String umengchannel;//分销渠道
}

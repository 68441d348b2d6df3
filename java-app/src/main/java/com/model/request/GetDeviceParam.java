package com.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 升级版 获取盒子号请求参数
 */

public class GetDeviceParam extends BaseParam {
    public String deviceinfo;//信息
    public String cpudirect;//CPU信息
    public String customerworker;//长度
    public String madefirm;//	制造商
    /**
     * timestamp is a string here, while the other params send it as a long.
     */
    public String timestamp;
    public String signature;//	签名
    public String hardware;//硬件信息
    public String devicesstyle;//几核
}

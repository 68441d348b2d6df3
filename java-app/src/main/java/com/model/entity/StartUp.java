package com.model.entity;

/**
 * 开机界面数据
 */

public class StartUp {

    /**
     * type is a string, so compare with "0" or "1", not ints.
     */
    public String type;//0是图片，1是视频
    public String resource;//	图片是单个 视频是多个
    public int playtime;//	多少秒播一次 下一个
    public String release;
}

/*
 * Request with two version strings, an integer type and a channel string; type is 0 by default.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class TopicParamNew extends BaseParam {
    public String version;//当前版本号
    public int type;// 1=专辑，2=音乐，3=鬼畜，4=tv，5=影视
    public String umengchannel;//友盟曾加渠道 目前传""
    public String version_new;//新的版本号
}

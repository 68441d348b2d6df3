/*
 * Adds four public string fields to those of BaseParam; they are set directly, with no accessors.
 */
package com.alvilor.bean;

import com.pc.chbase.api.BaseParam;

public class InitParam extends BaseParam {

    public String uid;
    public String version;
    public String version_new;
    public String umengchannel;

}

/*
 * Request parameters carrying a Bearer Authorization value taken from BaseConfig.TOKEN.
 */
package com.pc.chbase.api;

import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.annotation.ApiHeader;

public class BaseParam {
    @ApiHeader
    public String Authorization = "Bearer " + BaseConfig.TOKEN;
}

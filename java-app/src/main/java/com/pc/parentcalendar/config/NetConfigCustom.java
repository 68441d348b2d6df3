/*
 * Network configuration that treats a response code of exactly 0 as success and every other code
 * as failure.
 */
package com.pc.parentcalendar.config;

import com.pc.chbase.api.NetConfig;

public class NetConfigCustom extends NetConfig {
    @Override
    public boolean isSuccessCode(int code) {
        if (code == 0) {
            return true;
        }
        return false;
    }
}

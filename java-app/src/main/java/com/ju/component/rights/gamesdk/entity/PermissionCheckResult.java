/*
 * Extends ResponseResult with its own private string fields resultCode and resultMsg. Each field
 * is written through one of the two setters.
 */
package com.ju.component.rights.gamesdk.entity;

import com.zalmevik.hitv.hicloud.bean.response.ResponseResult;

public class PermissionCheckResult extends ResponseResult {
    private String resultCode;
    private String resultMsg;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}

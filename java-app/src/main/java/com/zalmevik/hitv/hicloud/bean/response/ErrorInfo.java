/*
 * A Serializable holder for an error code and description as strings, with setters and no getters.
 */
package com.zalmevik.hitv.hicloud.bean.response;

import java.io.Serializable;

public class ErrorInfo implements Serializable {
    private String errorCode;
    private String errorDesc;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}

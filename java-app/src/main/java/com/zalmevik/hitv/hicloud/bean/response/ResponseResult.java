/*
 * Serializable response holder with a status, a description, a signature-verified string and an
 * ErrorInfo; each field is plain and set only through its setter.
 */
package com.zalmevik.hitv.hicloud.bean.response;

import java.io.Serializable;

public class ResponseResult implements Serializable {
    /**
     * Fixed so that instances serialized earlier still read back while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 3754320750309448604L;
    private ErrorInfo errorInfo;

    public void setSignatureVerified(String signatureVerified) {
        this.signatureVerified = signatureVerified;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getSignatureVerified() {
        return signatureVerified;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;


    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    private String signatureVerified;

}

/*
 * Reports why a GSLB resolution of one host failed, either through a single preparation exception
 * or through a list of per-server GslbException results, together with a Status code. Each
 * constructor fills one of these two paths and leaves the other null, so callers must check which
 * getter returns a value. Status starts as Invalid and is set afterwards through the chaining
 * setStatus. Neither constructor passes a message or cause to Exception, so getMessage and
 * getCause stay null and the details are reachable only through the getters and toString.
 */
package com.ju.lib.datacommunication.network.http.dns;

import com.ju.lib.datacommunication.annotation.JuMethodAnnotation;

import java.util.List;

public class HttpGslbException extends Exception {

    /**
     * Null when the instance was built with the preparation-exception constructor.
     */
    private List<GslbException> gslbExceptions;   //解析异常
    private String parsedHost;                      //待解析的域名
    private Status mStatus = Status.Invalid;         //gslb解析状态
    /**
     * Null when the instance was built with the list constructor.
     */
    private Exception prepareException;             //预处理异常

    public HttpGslbException(String parsedHost, Exception prepareException) {
        this.parsedHost = parsedHost;
        this.prepareException = prepareException;
    }

    public HttpGslbException(String parsedHost, List<GslbException> gslbExceptions) {
        this.parsedHost = parsedHost;
        this.gslbExceptions = gslbExceptions;
    }

    @JuMethodAnnotation(description = "GSLB解析异常", parameters = "",
            returnDes = "List<GslbException>")
    public List<GslbException> getGslbExceptions() {
        return gslbExceptions;
    }

    @JuMethodAnnotation(description = "待解析的域名", parameters = "",
            returnDes = "String")
    public String getParsedHost() {
        return parsedHost;
    }

    @JuMethodAnnotation(description = "GSLB解析预处理异常", parameters = "",
            returnDes = "Exception")
    public Exception getPrepareException() {
        return prepareException;
    }

    @JuMethodAnnotation(description = "获取GSLB解析状态", parameters = "",
            returnDes = "HttpGslbException.Status")
    public Status getStatus() {
        return mStatus;
    }

    @JuMethodAnnotation(description = "设置GSLB解析状态", parameters = "HttpGslbException.Status",
            returnDes = "HttpGslbException")
    public HttpGslbException setStatus(Status mStatus) {
        this.mStatus = mStatus;
        return this;
    }

    @Override
    public String toString() {
        // super.toString() adds only the class name here, because no message is ever passed to
        // Exception.
        return "HttpGslbException{" +
                "parsedHost='" + parsedHost + '\'' +
                ", prepareException=" + prepareException +
                ", gslbExceptions=" + gslbExceptions +
                ", mStatus=" + mStatus +
                "} " + super.toString();
    }

    /**
     * Each constant carries its own number, -1 for Invalid and 0 to 6 for the rest in declaration
     * order, so getValue is always one less than ordinal(); the description equals the constant
     * name.
     */
    public enum Status {
        Invalid(-1, "Invalid"),  //默认
        Success(0, "Success"),
        NetworkNotConnected(1, "NetworkNotConnected"),
        Frozen(2, "Frozen"),
        ParsedListInvalid(3, "ParsedListInvalid"),
        ParsedListUnsupported(4, "ParsedListUnsupported"),
        RequestParamError(5, "RequestParamError"),
        Other(6, "Other");


        private final int index;
        private final String des;

        Status(int value, String description) {
            this.index = value;
            this.des = description;
        }


        public String getDes() {
            return des;
        }

        public int getValue() {
            return index;
        }


        /**
         * Printing a Status shows its number and description rather than the bare constant name;
         * name() still returns the plain name.
         */
        @Override
        public String toString() {
            return "Status{" +
                    "index=" + index +
                    ", des='" + des + '\'' +
                    '}';
        }
    }

    /**
     * Holds one GSLB server's answer for one host, and a list of these goes into the outer
     * exception. The fields are public and mutable, so direct writes change what the getters
     * return.
     */
    public static class GslbException extends Exception {
        public String gslbHost;                 //gslb服务器ip或域名
        public String host;
        /**
         * Stored exactly as given; the constructor does not check it against errorCode or
         * throwable.
         */
        public boolean result;
        public int errorCode;                   //解析失败时，返回码
        public String errorMessage;             //解析失败时的错误信息
        public Throwable throwable;             //gslb解析时的异常，如果非空，则errorCode，errorMessage无效

        public GslbException(String gslbHost, String host, boolean result, int errorCode, String errorMessage, Throwable throwable) {
            this.gslbHost = gslbHost;
            this.host = host;
            this.result = result;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.throwable = throwable;
        }

        @JuMethodAnnotation(description = "gslb解析失败时，返回码", parameters = "",
                returnDes = "int")
        public int getErrorCode() {
            return errorCode;
        }

        @JuMethodAnnotation(description = "gslb解析失败时，返回码", parameters = "",
                returnDes = "String")
        public String getErrorMessage() {
            return errorMessage;
        }

        @JuMethodAnnotation(description = "GSLB服务器的ip或域名", parameters = "",
                returnDes = "String")
        public String getGslbHost() {
            return gslbHost;
        }

        @JuMethodAnnotation(description = "待解析的域名", parameters = "",
                returnDes = "String")
        public String getHost() {
            return host;
        }

        @JuMethodAnnotation(description = "gslb解析时的异常，如果非空，则errorCode，errorMessage无效", parameters = "",
                returnDes = "Throwable")
        public Throwable getThrowable() {
            return throwable;
        }

        @JuMethodAnnotation(description = "gslb解析结果", parameters = "",
                returnDes = "boolean")
        public boolean isResult() {
            return result;
        }

        /**
         * As with the outer class, super.toString() contributes only the class name, since no
         * message is set.
         */
        @Override
        public String toString() {
            return "GslbException{" +
                    "gslbHost='" + gslbHost + '\'' +
                    ", host='" + host + '\'' +
                    ", result=" + result +
                    ", errorCode=" + errorCode +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", throwable=" + throwable +
                    "} " + super.toString();
        }
    }
}

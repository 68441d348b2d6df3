/*
 * Carries a server's polling policy on top of ResponseResult: a delay before querying, the
 * interval between queries, and two stop limits, a maximum time in minutes and a maximum number of
 * queries, plus a result code and a server signature kept as text.
 */
package com.ju.component.rights.gamesdk.entity;

import com.zalmevik.hitv.hicloud.bean.response.ResponseResult;

public class PollPolicyReply extends ResponseResult {
    private static final long serialVersionUID = -143618675003460548L;
    private String signatureServer;
    /**
     * Kept as a String here, unlike the int resultCode of the other reply beans, so compare it as
     * text.
     */
    private String resultCode;
    private int delay;
    private int interval;
    private int maxQueryMinutes;
    private int maxTimes;
    
    /**
     * 延时查询
     */
    public int getDelay() {
        return delay;
    }
    /**
     * 查询间隔
     */
    public int getInterval() {
        return interval;
    }
    /**
     * 最长查询时间，单位：分钟
     */
    public int getMaxQueryMinutes() {
        return maxQueryMinutes;
    }
    /**
     * 最大查询次数
     */
    public int getMaxTimes() {
        return maxTimes;
    }

    public String getResultCode() {
        return resultCode;
    }
    
    public String getSignatureServer() {
        return signatureServer;
    }
    /**
     * Setters store values unchecked; zero or negative limits pass through as given.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }
    public void setMaxQueryMinutes(int maxQueryMinutes) {
        this.maxQueryMinutes = maxQueryMinutes;
    }
    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    public void setSignatureServer(String signatureServer) {
        this.signatureServer = signatureServer;
    }
    
    
}

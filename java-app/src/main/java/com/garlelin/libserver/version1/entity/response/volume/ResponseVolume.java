/*
 * Holds six int values (echo, mic, their max counterparts, status and sysMax), each with a plain
 * getter and setter.
 */
package com.garlelin.libserver.version1.entity.response.volume;

/*
 * 深度音效返回数据
 * */
public class ResponseVolume {
    /**
     * Nothing ties echo to echoMax or mic to micMax, so a value above its max is stored as given
     * and callers needing the range must clamp it themselves.
     */
    private int echo;
    private int echoMax;
    private int mic;
    private int micMax;
    private int status;
    private int sysMax;

    public int getEcho() {
        return echo;
    }

    public int getEchoMax() {
        return echoMax;
    }

    public int getMic() {
        return mic;
    }

    public int getMicMax() {
        return micMax;
    }

    public int getStatus() {
        return status;
    }

    public int getSysMax() {
        return sysMax;
    }

    public void setEcho(int echo) {
        this.echo = echo;
    }

    public void setEchoMax(int echoMax) {
        this.echoMax = echoMax;
    }

    public void setMic(int mic) {
        this.mic = mic;
    }

    public void setMicMax(int micMax) {
        this.micMax = micMax;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSysMax(int sysMax) {
        this.sysMax = sysMax;
    }
}

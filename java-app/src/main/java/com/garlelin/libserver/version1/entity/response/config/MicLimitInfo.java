/*
 * Holds an int state code and a tip string; state reads 0 and tip reads null when never set.
 */
package com.garlelin.libserver.version1.entity.response.config;

/*
 * 麦克风限制信息
 * */
public class MicLimitInfo {

    private int state;
    private String tip;

    public int getState() {
        return state;
    }

    public String getTip() {
        return tip;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

/*
 * Carries an int comm code and a tip string, with comm defaulting to 0 and tip to null until set.
 */
package com.garlelin.libserver.version1.entity.response.mic;

/*
 * 客户端选择麦克风回调 api
 * */

public class ResponseCommMic {

    private int comm;
    private String tip;

    public int getComm() {
        return comm;
    }

    public String getTip() {
        return tip;
    }

    public void setComm(int comm) {
        this.comm = comm;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

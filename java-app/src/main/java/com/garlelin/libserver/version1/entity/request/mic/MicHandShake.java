/*
 * Request payload extending BaseRequest with two int codes, type and state, plus a free-form data
 * string.
 */
package com.garlelin.libserver.version1.entity.request.mic;

import com.garlelin.libserver.version1.entity.request.BaseRequest;

/*
 * Api:
 * <p>
 * 作用：提供mic插入拔出 mic开启关闭状态 mic数据状态传输
 */
public class MicHandShake extends BaseRequest {

    /**
     * type and state default to 0 when never set, so a 0 cannot be told apart from an absent
     * value.
     */
    private int type;
    private int state;
    private String data;

    public String getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}

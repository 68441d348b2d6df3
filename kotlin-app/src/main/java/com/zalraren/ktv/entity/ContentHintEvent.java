/*
 * A mutable value object holding a flag for whether a hint should be shown and the message text
 * for it.
 */
package com.zalraren.ktv.entity;

public class ContentHintEvent {

    private boolean isNeedHint;
    private String msg;

    public ContentHintEvent(boolean isNeedHint, String msg) {
        this.isNeedHint = isNeedHint;
        this.msg = msg;
    }

    public boolean isNeedHint() {
        return isNeedHint;
    }

    public void setNeedHint(boolean needHint) {
        isNeedHint = needHint;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Holds one public boolean, showStatus, which the constructor sets and holders may change.
 */
package com.jaldavio.EventBus;

/**
 * @desc 控制视频播放时暂停的tips显示状态
 */
public class EventVideoTips {
    public boolean showStatus;
    public EventVideoTips(boolean showStatus){
        this.showStatus = showStatus;
    }
}

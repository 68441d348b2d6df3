/*
 * Has no constructor, so upOrDown stays false until the sender sets it.
 */
package com.jaldavio.EventBus;

/**
 *  调节麦克风音量之后，发送此事件更新音量,改变上下两个界面的进度条音量
 */
public class EventMicVolChange {
    public boolean upOrDown;//true反馈到上--false反馈到下

}

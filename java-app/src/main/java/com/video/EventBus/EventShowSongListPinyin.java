/*
 * Event carrying a chosen singer, plus the inherited form type, used to show that singer's songs.
 */
package com.video.EventBus;

import com.prineVex.model.SingerInfo;

/**
 * 拼音异步显示事件
 *
 */
public class EventShowSongListPinyin extends EventVideoBase {

    public SingerInfo mSinerInfo;

    public void setSinerInfo(SingerInfo SinerInfo) {
        mSinerInfo = SinerInfo;
    }

}

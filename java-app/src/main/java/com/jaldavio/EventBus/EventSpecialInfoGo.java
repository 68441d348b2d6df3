/*
 * Carries an album entry plus a flag telling whether it is a song list.
 */
package com.jaldavio.EventBus;

import com.prineVex.model.SpecialItemInfo;

/**
 * 专辑点击事件
 */
public class EventSpecialInfoGo {
    public SpecialItemInfo mInfo;

    public boolean mIsSongList;
    public EventSpecialInfoGo(SpecialItemInfo info, boolean isSongList){
        mInfo = info;
        mIsSongList = isSongList;
    }
}

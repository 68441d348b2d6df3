/*
 * Carries one album entry, set by the constructor, for the click receiver.
 */
package com.jaldavio.EventBus;

import com.prineVex.model.SpecialItemInfo;

/**
 * 专辑点击事件
 */
public class EventSpecialInfo2 {
    public SpecialItemInfo mInfo;
    public EventSpecialInfo2( SpecialItemInfo info ){
        mInfo = info;
    }
}

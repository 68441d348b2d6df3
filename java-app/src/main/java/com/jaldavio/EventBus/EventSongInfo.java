/*
 * Carries a search result and a source code, both fixed at construction and read only through
 * getters.
 */
package com.jaldavio.EventBus;

import com.model.entity.SongSearchInfo;

/**
 * 下载完成的消息传递事件类
 */
public class EventSongInfo {

    //消息
    private SongSearchInfo mMsg;

    //标识是搜索界面发送过来的还是演唱界面发送过来的
    private int type;

    //构造方法
    public EventSongInfo(SongSearchInfo mMsg, int type) {
        this.mMsg = mMsg;
        this.type = type;
    }


    public SongSearchInfo getMsg() {
        return mMsg;
    }


    public int getType() {
        return type;
    }
}

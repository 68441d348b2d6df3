/*
 * Carries a page, a position within that page and an action type string, exposed only through
 * getters.
 */
package com.jaldavio.EventBus;

/**
 * 歌单点击播放和删除歌曲事件类
 */
public class EventSongChange {

    /**
     * The page and position together locate the song the action applies to.
     */
    int position = 0;//位置
    int page = 0;//那一页
    String type;//Action类型：ADDLIST 加入列表，DELELTE 删除列表，DIAN_GE 点歌，DELELTE_SELF 切歌，DEL_ALL
    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public  String getType(){
        return type;
    }

    //构造方法
    public EventSongChange(int page, int position,String type) {
        this.position = position;
        this.page = page;
        this.type = type;
    }
    //构造方法
    public EventSongChange() {

    }

}

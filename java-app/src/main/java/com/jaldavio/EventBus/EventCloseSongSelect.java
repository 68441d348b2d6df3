/*
 * Marker object with no data; only its type signals the focus change.
 */
package com.jaldavio.EventBus;

/**
 * 当焦点移动到四个tab 上方时发送此事件，隐藏歌手选择
 */
public class EventCloseSongSelect {
    public EventCloseSongSelect(){

    }
}

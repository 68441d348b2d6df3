/*
 * Carries a URL, a display name and an error resource id, all set together by the constructor.
 */
package com.jaldavio.EventBus;

public class EventSingerSortOpenSong {
    public String mUrl;
    public String mName;
    public int mErrorId;

    public EventSingerSortOpenSong(String url, String name, int errorId) {
        mUrl = url;
        mName = name;
        mErrorId = errorId;
    }
}

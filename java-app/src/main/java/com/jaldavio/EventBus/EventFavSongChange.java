package com.jaldavio.EventBus;

/**
 * A favourite changed; page and position of the row and whether it is now a favourite, when known.
 */
public class EventFavSongChange {
    private int page;
    private int position;
    private boolean tf;

    public EventFavSongChange() {
    }

    public EventFavSongChange(int page, int position, boolean tf) {
        this.page = page;
        this.position = position;
        this.tf = tf;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public boolean isTf() {
        return tf;
    }
}

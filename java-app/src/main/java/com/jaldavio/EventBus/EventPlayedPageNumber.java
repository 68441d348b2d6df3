/*
 * Event carrying a page and a position, both fixed by the constructor and never changed
 * afterwards.
 */
package com.jaldavio.EventBus;

public class EventPlayedPageNumber {
    private int page;
    private int position;

    public EventPlayedPageNumber(int page, int position) {
        this.page = page;
        this.position = position;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Holds one public int id, set by its constructor and reassignable.
 */
package com.pc.chui.widget.navigationBar;

public class EventMenu {

    public int id;

    public EventMenu(int id) {
        this.id = id;
    }
}

package com.pelvivex.view.eventbus;

/**
 * A D-pad key code pressed while the T9 key popup is shown.
 */
public class EventkeyBoardKeydown {
    public int KeyEvent;

    public EventkeyBoardKeydown(int keyEvent) {
        KeyEvent = keyEvent;
    }
}

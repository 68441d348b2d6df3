/*
 * Carries one show flag; the constructor always overwrites its true default.
 */
package com.jaldavio;

public class EventSmallScreen {
    public boolean showStatus=true;
    public EventSmallScreen(boolean showStatus) {
        this.showStatus = showStatus;
    }
}

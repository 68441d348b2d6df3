package com.garlelin.puremic.aidl.client.entity;

/** Whether the external player shows its score button (1) or not (0). */
public class ScoreViewButton {
    private int showButton = 1;

    public int getShowButton() {
        return showButton;
    }
}

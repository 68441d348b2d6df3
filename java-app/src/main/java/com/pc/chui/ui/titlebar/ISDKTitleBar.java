/*
 * Three click callbacks a title bar sends to its listener.
 */
package com.pc.chui.ui.titlebar;

public interface ISDKTitleBar {
    void onLeftClicked();

    void onTitleClicked();

    void onRightClicked();
}

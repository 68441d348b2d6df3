/*
 * Zero-based tab indexes, used as slots in BaseNavBarActivity's fragment array.
 */
package com.pc.chui.ui.activity.wapper.mainPage;

public interface NavBarActivityConfig {

    int BAR_1 = 0;
    int BAR_2 = 1;
    int BAR_3 = 2;
    int BAR_4 = 3;
    int BAR_5 = 4;
}

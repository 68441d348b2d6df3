package com.garlelin.puremic.aidl.client.mickey;

/**
 * 键码表
 */
public final class MicKeycode {

    /**
     * 单击按钮
     */
    public static final String POWER_PRESS_SINGLE = "power_press_single";

    /**
     * 双击按钮
     */
    public static final String POWER_PRESS_DOUBLE = "power_press_double";
}

/*
 * Reads and writes karaoke gain values in sysfs files under /sys/class/pmkaraoke by running shell
 * echo and cat commands through ShellUtil.exec2. Setters write the number into the file and ignore
 * the command result. Getters parse the trimmed output as an int and fall back to a fixed default
 * when the command exits nonzero, prints nothing or prints non-numeric text: 0 for current gains,
 * 100 and 200 for the maxima. No setter checks its value against the maxima.
 */
package com.garlelin.puremic.aidl.client.util;

import android.text.TextUtils;

/**
 * 卡拉OK 增益控制类
 * 用于控制混响输出和 USB 麦克风的增益
 */
public class KaraokeGainControl {

    /**
     * 设置混响输出增益
     * @param gain 增益值
     */
    public static void setEcho(int gain) {
        // The int is written as decimal text with no range check; for example -5 is written as
        // "-5".
        ShellUtil.exec2(
            "echo " + gain + " > /sys/class/pmkaraoke/reverb_out_gain",
            false, false
        );
    }


    /**
     * 设置 USB 麦克风增益（左右声道同时）
     * @param gain 增益值
     */
    public static void setMicVolume(int gain) {
        // Both channels get the same value, left written first; getMicVolume reads back only the
        // left file.
        ShellUtil.exec2(
            "echo " + gain + " > /sys/class/pmkaraoke/usb_mic_gain_l",
            false, false
        );
        ShellUtil.exec2(
            "echo " + gain + " > /sys/class/pmkaraoke/usb_mic_gain_r",
            false, false
        );
    }

  

    /**
     * 获取当前 USB 麦克风左声道增益
     * @return 当前增益值
     */
    public static int getMicVolume() {
        ShellUtil.CommandResult result = ShellUtil.exec2(
            "cat /sys/class/pmkaraoke/usb_mic_gain_l", false, true
        );

        // For example, output "37\n" trims to "37" and returns 37, while "abc" throws, is printed
        // and falls through to the default.
        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                return Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 0 is also a possible real gain, so a caller cannot tell a failed read from an actual
        // zero.
        return 0;
    }

    /**
     * Reads the current reverb output gain and returns 0 on any failure, the same way
     * getMicVolume does.
     */
    public static int getEcho() {
        ShellUtil.CommandResult result = ShellUtil.exec2(
                "cat /sys/class/pmkaraoke/reverb_out_gain", false, true
        );

        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                return Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取混响增益最大值，读取失败时返回 100
     */
    public static int getMaxVolume() {
        ShellUtil.CommandResult result = ShellUtil.exec2(
                "cat /sys/class/pmkaraoke/reverb_gain_max", false, true
        );

        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                return Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 100;
    }

    /**
     * Reads the USB mic gain limit with the same parsing as the other getters and falls back to
     * 200 when the read or the parse fails.
     */
    public static int getMaxMicVolume() {
        ShellUtil.CommandResult result = ShellUtil.exec2(
                "cat /sys/class/pmkaraoke/usb_mic_gain_max", false, true
        );

        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                return Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 200;
    }


}

/*
 * Reports whether MyUtil.getChannel equals one of four fixed pad channel names, using exact
 * case-sensitive matching.
 */
package com.github.dalveto.utils;

import com.utils.MyUtil;

public class PadUtil {
    public static boolean isPadChannel() {
        return MyUtil.getChannel().equals("Padkm") ||
                MyUtil.getChannel().equals("Padkm2") ||
                MyUtil.getChannel().equals("Pad_baidu") ||
                MyUtil.getChannel().equals("Pad_qq");
    }
}

// Stand-in for the Umeng common SDK (analytics set-up); no Umeng service is reached.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {}

    public static void preInit(Context context, String appKey, String channel) {}

    public static void submitPolicyGrantResult(Context context, boolean granted) {}

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {}
}

// Stand-in for the JPush SDK: no push service is reached, so no pushes arrive.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {}

    public static void init(Context context) {}
}

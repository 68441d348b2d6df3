// Stand-in for the TV system's device-information provider (outside code, can't be had): no TV identity is known.
package deviceinfo;

import android.content.Context;
import android.os.Build;

public class DeviceInfoProvider {
    public static String getDeviceId() {
        return "";
    }

    public static String getDeviceMac() {
        return "";
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    public static int getOperatorId() {
        return 0;
    }

    public static int getPlatformId() {
        return 0;
    }

    public static String getAnonymousId(Context context, String packageName) {
        return "";
    }
}

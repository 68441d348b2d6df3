// Stand-in for the OTT SDK's device information (read by its native library).
package tv.newtv.ottsdk.common;

public class DeviceInfo {
    public static void setMac() {
    }
}

// Stand-in for the OTT SDK's interface to its native library (newtvsdk), which can't be had.
package tv.newtv.ottsdk.common;

import java.util.Map;

public interface NativeApiInterface {
    void setDebugLevel(int level);

    int init(String key, String id, String version, String mac, String macField);

    void setServerAddress(Map<String, String> map);

    int getServerAddress(String key, TransferData data);

    void setData(String key, String value);

    int getData(String key, TransferData data);
}

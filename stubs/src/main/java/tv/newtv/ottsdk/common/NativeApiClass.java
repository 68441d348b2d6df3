// Stand-in for the OTT SDK's native library (newtvsdk), which can't be had: keeps data and addresses in memory.
package tv.newtv.ottsdk.common;

import java.util.HashMap;
import java.util.Map;

public class NativeApiClass implements NativeApiInterface {
    private final Map<String, String> data = new HashMap<>(), servers = new HashMap<>();

    @Override
    public void setDebugLevel(int level) {
        NTLog.level = level;
    }

    @Override
    public int init(String key, String id, String version, String mac, String macField) {
        return key == null || key.isEmpty() ? -1 : 0;
    }

    @Override
    public void setServerAddress(Map<String, String> map) {
        servers.putAll(map);
    }

    @Override
    public int getServerAddress(String key, TransferData out) {
        out.setResult(servers.get(key));
        return out.getResult() == null ? -1 : 0;
    }

    @Override
    public void setData(String key, String value) {
        data.put(key, value);
    }

    @Override
    public int getData(String key, TransferData out) {
        out.setResult(data.get(key));
        return out.getResult() == null ? -1 : 0;
    }
}
